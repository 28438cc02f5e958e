/*
 * A verifier whose apply step reruns the custom scale handler.
 */
package com.brabeza.shadowview;

class ScaleValueVerifier extends IntFieldVerifier {

    ScaleValueVerifier(PrintSetupPanel owner) {
        super(owner);
    }

    @Override
    void apply() {
        PrintSetupPanel.handleCustomScale(owner);
    }
}
