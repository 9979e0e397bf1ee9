/*
 * A mutable chapter entry holding a title, an index, a progress value and a page number. The
 * fields are public; title and index have only getters, while progress and page also have setters.
 */
package reader.core.model;

public final class ChapterItem {
    public String title;
    public int index;
    public int progress;
    public int page;

    static {
        // Creates and discards a Companion, which has no members, when the class loads.
        new Companion();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getIndex() {
        return this.index;
    }

    public ChapterItem(String title, int index, int progress) {
        super();
        this.title = title;
        this.index = index;
        this.progress = progress;
    }

    /**
     * Leaves title null and the three numbers at 0.
     */
    public ChapterItem() {
    }

    public static final class Companion {
        public Companion() {
            super();
        }
    }
}
