package com.prilanor.inetsupervisor.ui.interfaces;

/**
 * Told by Dialog_Warn, once it is closed, whether the PIN was right.
 */
public interface Interface_DialogWarn {
    void isPinCorrect(boolean isOk);
}
