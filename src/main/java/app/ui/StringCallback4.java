/*
 * A callback with one method that receives a single string value, so a lambda can implement it.
 */
package app.ui;

public interface StringCallback4 {
    void callBack(String value);
}
