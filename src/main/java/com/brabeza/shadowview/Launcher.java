package com.brabeza.shadowview;

/**
 * Started with the program (SPVFrame and JFrameRibbonTest main); the code gives it no work.
 */
public class Launcher {
}
