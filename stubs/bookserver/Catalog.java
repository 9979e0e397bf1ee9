// Part of the stand-in for the app's book server (see BookServer): the small book catalogue it holds.
package bookserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Thirty books over the fourteen categories, half for each gender, each with six to eight
 * chapters of generated text. Books that are not free open their first chapters and charge for the
 * rest. The same data is built on every reset.
 */
final class Catalog {

    static final class Category {
        final String dir, name, gender;
        final int order;

        Category(int order, String dir, String name, String gender) {
            this.order = order;
            this.dir = dir;
            this.name = name;
            this.gender = gender;
        }
    }

    static final class Chapter {
        final Book book;
        final int cid;
        final String id, title, text;
        final int wordNum, priceNum;

        Chapter(Book book, int cid, String title, String text) {
            this.book = book;
            this.cid = cid;
            this.id = String.valueOf(Integer.parseInt(book.id) * 100 + cid);
            this.title = title;
            this.text = text;
            this.wordNum = text.replaceAll("<[^>]+>", "").length();
            this.priceNum = (wordNum + 999) / 1000;
        }

        /** Free to everyone: a free book, or one of the book's opening chapters. */
        boolean free() {
            return book.free || cid <= book.freeChapters;
        }
    }

    static final class Book {
        final String id, title, author, cate, gender, info;
        final boolean full, free;
        final int freeChapters, chapterUnit, index;
        final List<String> tags = new ArrayList<>();
        final List<Chapter> chapters = new ArrayList<>();
        final long postDaysAgo, updateDaysAgo;
        int views;

        Book(int index, String id, String title, String author, Category cate, boolean full, boolean free, String info) {
            this.index = index;
            this.id = id;
            this.title = title;
            this.author = author;
            this.cate = cate.dir;
            this.gender = cate.gender;
            this.full = full;
            this.free = free;
            this.info = info;
            this.freeChapters = free ? 0 : 3;
            this.chapterUnit = free ? 0 : 5 + (index % 3) * 5;
            this.postDaysAgo = 60 + index * 7L;
            this.updateDaysAgo = full ? 30 + index : (index * 5L) % 17;
        }

        Chapter chapter(int cid) {
            for (Chapter c : chapters) {
                if (c.cid == cid) return c;
            }
            return null;
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }
    }

    final Map<String, Category> categories = new LinkedHashMap<>();
    final List<Book> books = new ArrayList<>();
    final Map<String, Book> booksById = new LinkedHashMap<>();
    final Map<String, Chapter> chaptersById = new LinkedHashMap<>();

    private static final String[][] CATEGORIES = {
            {"xuanhuan", "玄幻小说", "man"}, {"nanpindushi", "男频都市", "man"}, {"xiuzhen", "修真小说", "man"},
            {"lishi", "历史小说", "man"}, {"wangyou", "网游小说", "man"}, {"kehuan", "科幻小说", "man"},
            {"tuilixuanyi", "推理悬疑", "man"}, {"gudai", "古代言情", "woman"}, {"xiandai", "现代言情", "woman"},
            {"qingchunxiaoyuan", "青春校园", "woman"}, {"dushi", "都市婚恋", "woman"},
            {"chongshengchuanyue", "重生穿越", "woman"}, {"xuanhuanxianxia", "玄幻仙侠", "woman"},
            {"xuanyizhentan", "悬疑侦探", "woman"},
    };

    // title, author, category, finished, free, hero, place
    private static final String[][] BOOKS = {
            {"九霄星帝", "墨青山", "xuanhuan", "0", "0", "林辰", "星落山"},
            {"苍穹炼神录", "风吟", "xuanhuan", "1", "1", "萧远", "苍梧城"},
            {"城南旧巷的少年", "林北", "nanpindushi", "0", "0", "陈默", "城南老街"},
            {"逆流时代", "江川", "nanpindushi", "1", "0", "周野", "滨江市"},
            {"问道青云", "白鹿", "xiuzhen", "0", "0", "沈青", "青云宗"},
            {"一剑开天门", "孤城", "xiuzhen", "1", "1", "叶孤", "天门峰"},
            {"大明锦衣行", "陈墨", "lishi", "0", "0", "陆炳文", "北镇抚司"},
            {"长安十二时", "许多余", "lishi", "1", "0", "李长歌", "长安西市"},
            {"荣耀之巅", "游戏人生", "wangyou", "0", "0", "顾北", "天穹服"},
            {"代码骑士", "零点", "wangyou", "0", "1", "程一", "虚拟城"},
            {"星际拓荒者", "远航", "kehuan", "0", "0", "韩夜", "火星基地"},
            {"第七号殖民地", "秦川", "kehuan", "1", "0", "苏恒", "七号殖民地"},
            {"深海回声", "蓝鲸", "kehuan", "0", "0", "莫言川", "深海站"},
            {"雾城迷案", "沈默", "tuilixuanyi", "1", "0", "秦朗", "雾城"},
            {"午夜列车", "周不言", "tuilixuanyi", "0", "1", "许警官", "夜行列车"},
            {"凤栖梧桐", "苏婉", "gudai", "1", "0", "沈清辞", "梧桐苑"},
            {"将军府的小厨娘", "糖糖", "gudai", "0", "0", "阿桃", "将军府"},
            {"晚风与你", "南栀", "xiandai", "0", "0", "温晚", "海城"},
            {"听见花开的声音", "叶知秋", "xiandai", "1", "1", "林知夏", "花店"},
            {"那年盛夏的光", "夏沫", "qingchunxiaoyuan", "1", "0", "许星", "南华中学"},
            {"同桌的你", "小鹿", "qingchunxiaoyuan", "0", "0", "唐小满", "三年二班"},
            {"婚后心动", "安然", "dushi", "0", "0", "顾念", "顾家老宅"},
            {"三十而立", "林夕", "dushi", "1", "1", "方宁", "写字楼"},
            {"重生之锦绣农女", "花间", "chongshengchuanyue", "0", "0", "苏锦", "杏花村"},
            {"穿越成王妃", "月下", "chongshengchuanyue", "1", "0", "云若", "靖王府"},
            {"三生石上", "青丘", "xuanhuanxianxia", "0", "0", "白芷", "青丘"},
            {"仙途漫漫", "云裳", "xuanhuanxianxia", "1", "0", "洛云裳", "昆仑墟"},
            {"女法医手记", "唐绮", "xuanyizhentan", "0", "0", "唐棠", "市局法医室"},
            {"镜中人", "顾笙", "xuanyizhentan", "1", "1", "顾笙", "老洋房"},
            {"红伞之谜", "白芷", "xuanyizhentan", "0", "0", "叶红", "雨巷"},
    };

    private static final String[] CHAPTER_NAMES = {"初入", "风起", "夜话", "旧约", "交锋", "转机", "远行", "归来"};
    private static final String[] OPENINGS = {
            "天色将明未明，%s站在%s的路口，心里反复想着昨夜听到的那句话。",
            "雨下了整整一夜，%s推开窗，看见%s的屋檐下积满了水。",
            "那天的风很大，%s一路走到%s，衣角被吹得猎猎作响。",
            "%s没有想到，自己会在%s遇见那个多年未见的人。",
    };
    private static final String[] MIDDLES = {
            "他们说得很慢，每一句都像在掂量分量，谁也不愿先把底牌亮出来。",
            "街上的人来来往往，没有人注意到角落里那场短暂的对视。",
            "过去的事一件件浮上心头，有些已经模糊，有些却清楚得刺眼。",
            "远处传来钟声，一下，两下，像是在提醒什么，又像只是寻常的报时。",
            "桌上的茶早已凉了，可谁也没有起身去添。",
            "那封信被反复读了很多遍，纸角都起了毛边。",
    };
    private static final String[] ENDINGS = {
            "这一夜，%s久久没有睡着，直到窗外泛起鱼肚白。",
            "%s深吸一口气，转身离开，步子比来时坚定了许多。",
            "事情还远没有结束，%s知道，真正的考验才刚刚开始。",
    };

    Catalog() {
        int order = 1;
        for (String[] c : CATEGORIES) {
            categories.put(c[0], new Category(order++, c[0], c[1], c[2]));
        }
        for (int i = 0; i < BOOKS.length; i++) {
            String[] b = BOOKS[i];
            Category cate = categories.get(b[2]);
            String info = b[5] + "在" + b[6] + "的故事：" + b[0] + "。" + ("1".equals(b[3]) ? "全书已完结。" : "连载中。");
            Book book = new Book(i, String.valueOf(101 + i), b[0], b[1], cate, "1".equals(b[3]), "1".equals(b[4]), info);
            book.views = 800 + (i * 397) % 4200;
            int withinGender = i % 15;
            if (withinGender % 2 == 0) book.tags.add("must_read");
            if (withinGender % 3 != 2) book.tags.add("we_selected");
            if (withinGender % 2 == 1) book.tags.add("everyone_see");
            int count = 6 + i % 3;
            for (int cid = 1; cid <= count; cid++) {
                String title = "第" + numeral(cid) + "章 " + CHAPTER_NAMES[(cid - 1) % CHAPTER_NAMES.length];
                Chapter chapter = new Chapter(book, cid, title, text(book, cid, b[5], b[6]));
                book.chapters.add(chapter);
                chaptersById.put(chapter.id, chapter);
            }
            books.add(book);
            booksById.put(book.id, book);
        }
    }

    private static String text(Book book, int cid, String hero, String place) {
        Random random = new Random(Long.parseLong(book.id) * 1000 + cid);
        StringBuilder sb = new StringBuilder();
        sb.append("<p>　　").append(String.format(OPENINGS[random.nextInt(OPENINGS.length)], hero, place)).append("</p>");
        int paragraphs = 3 + random.nextInt(3);
        for (int p = 0; p < paragraphs; p++) {
            sb.append("<p>　　");
            int sentences = 4 + random.nextInt(4);
            for (int s = 0; s < sentences; s++) {
                sb.append(MIDDLES[random.nextInt(MIDDLES.length)]);
            }
            sb.append("</p>");
        }
        sb.append("<p>　　").append(String.format(ENDINGS[random.nextInt(ENDINGS.length)], hero)).append("</p>");
        return sb.toString();
    }

    private static String numeral(int n) {
        String digits = "零一二三四五六七八九十";
        return n <= 10 ? String.valueOf(digits.charAt(n)) : "十" + digits.charAt(n - 10);
    }
}
