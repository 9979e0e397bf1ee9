/*
 * Pairs a search history entry with its date, both kept as Strings and never parsed; the no-arg
 * constructor leaves both null and the setters replace them.
 */
package com.norsarex.reader.model.readbean;

public class SearchHistoryBean {

    public String history;
    public String date;

    public SearchHistoryBean() {

    }

    public SearchHistoryBean(String history, String date) {
        this.history = history;
        this.date = date;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


}
