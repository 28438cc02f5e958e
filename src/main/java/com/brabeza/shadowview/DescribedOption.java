/*
 * Supplies a BaseItem with one fixed extension and a description looked up through Messages.
 */
package com.brabeza.shadowview;

public class DescribedOption extends BaseItem {
    
    public DescribedOption() {
        super();
        extensions = new String[] {texts[1]};
    }

    @Override
    public String getDescription() {
        return Messages.getMessage(texts[0]);
    }

    private static final String[] texts = {"".intern(), "".intern()};
}
