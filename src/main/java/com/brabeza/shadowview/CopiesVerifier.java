/*
 * An integer field verifier whose apply step passes its panel to PrintSetupPanel.handleCopies.
 */
package com.brabeza.shadowview;

class CopiesVerifier extends IntFieldVerifier {

    CopiesVerifier(PrintSetupPanel owner) {
        super(owner);
    }

    @Override
    void apply() {
        PrintSetupPanel.handleCopies(owner);
    }
}
