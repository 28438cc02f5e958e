package com.brabeza.shadowview;

/**
 * The notice SPVFrame.notifyListeners hands to the registered bottom-panel items.
 */
public class UpdateEvent {
}
