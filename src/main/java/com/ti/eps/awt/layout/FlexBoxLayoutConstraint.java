/*
 * Holds a validated pair of priority codes for a layout constraint: one expand priority and one
 * collapse priority. The constructor rejects any other value, and the fields are package-private
 * with no setters.
 */
package com.ti.eps.awt.layout;

public class FlexBoxLayoutConstraint {

    public static final int PRIORITY_EXPAND_LOW = 100;
    public static final int PRIORITY_EXPAND_HIGH = 150;
    public static final int PRIORITY_COLLAPSE_LOW = 200;
    public static final int PRIORITY_COLLAPSE_HIGH = 250;

    int m_expandType = PRIORITY_EXPAND_LOW;
    int m_collapseType = PRIORITY_COLLAPSE_LOW;

    /**
     * Each argument must equal one of its own two constants. Because the four codes are distinct
     * (100, 150, 200, 250), a swapped pair such as expandType 200 throws IllegalArgumentException.
     */
    public FlexBoxLayoutConstraint(int expandType, int collapseType){

        if (expandType == PRIORITY_EXPAND_LOW) {
            m_expandType = PRIORITY_EXPAND_LOW;
        } else if (expandType == PRIORITY_EXPAND_HIGH){
            m_expandType = PRIORITY_EXPAND_HIGH;
        } else{
            throw new IllegalArgumentException("expandType must be PRIORITY_EXPAND_LOW or PRIORITY_EXPAND_HIGH");
        }
        if (collapseType == PRIORITY_COLLAPSE_LOW) {
            m_collapseType = PRIORITY_COLLAPSE_LOW;
        } else if (collapseType == PRIORITY_COLLAPSE_HIGH){
            m_collapseType = PRIORITY_COLLAPSE_HIGH;
        } else{
            throw new IllegalArgumentException("collapseType must be PRIORITY_COLLAPSE_LOW or PRIORITY_COLLAPSE_HIGH");
        }

    }

}
