package com.brabeza.shadowview;

class PageCountVerifier extends IntFieldVerifier {

    PageCountVerifier(PrintSetupPanel owner) {
        super(owner);
    }

    @Override
    void apply() {
        PrintSetupPanel.handleCopies(owner);
    }
}
