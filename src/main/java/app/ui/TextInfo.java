/*
 * Mutable holder for a tag, url and name string, all null by default.
 */
package app.ui;

public final class TextInfo {
    public String tag;
    public String url;
    public String name;
}
