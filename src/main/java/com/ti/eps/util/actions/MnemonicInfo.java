package com.ti.eps.util.actions;

/**
 * The mnemonic of a button, label or menu and the index of the character of
 * its text that shows it, as read from a resource bundle. An empty string
 * stands for a value that is not set.
 */
public class MnemonicInfo {

    private String m_mnemonic;
    private String m_index;

    /**
     * @param mnemonic the mnemonic character, or "" when not set.
     * @param index the displayed mnemonic index as a number, or "" when not set.
     */
    public MnemonicInfo(String mnemonic, String index) {
        m_mnemonic = mnemonic;
        m_index = index;
    }

    public boolean isSetMnemonic() {
        return m_mnemonic.length() > 0;
    }

    /**
     * @return the key code of the mnemonic character, upper-cased.
     */
    public Integer getMnemonic() {
        return Integer.valueOf(Character.toUpperCase(m_mnemonic.charAt(0)));
    }

    public boolean isSetDisplayedMnemonicIndex() {
        return m_index.length() > 0;
    }

    public int getSetDisplayedMnemonicIndex() {
        return Integer.parseInt(m_index);
    }
}
