/*
 * Callback contract that receives a message string together with a raw list of results.
 */
package app.ui;

import java.util.ArrayList;

public interface ListResultCallback {
    void deliver(String msg, ArrayList data);
}
