/*
 * A VoidCallback2 whose invoke does nothing, for callers that need a callback.
 */
package app.ui;

/*
* @Description:  空动作实现类
*/
public final class EmptyAction implements VoidCallback2 {

    @Override
    public void invoke() {

    }
}
