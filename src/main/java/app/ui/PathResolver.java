/*
 * Contract turning a URL string into a CodeDataPair.
 */
package app.ui;

public interface PathResolver {
    CodeDataPair resolve(String url);
}
