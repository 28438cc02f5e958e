/*
 * A RibbonButton subclass that adds nothing but its no-argument constructor.
 */
package com.brabeza.shadowview;

/** An entry of the application menu: a flat ribbon button. */
public class MenuButton extends RibbonButton {
    public MenuButton() {
        super();
    }
}
