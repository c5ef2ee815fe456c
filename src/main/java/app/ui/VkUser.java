/*
 * A BaseMenuItem subtype that adds no fields or methods of its own.
 */
package app.ui;

public final class VkUser extends BaseMenuItem {
}
