package app.ui;

/**
 * Listener a DeleteRuleAdapter holds for the screen that shows it. It declares no methods: the
 * adapter's click handler reaches the screen through the implementing class.
 */
public interface SelectionListener {
}
