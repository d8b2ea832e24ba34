/*
 * Adds a flex-box layout constraint to SizeRequirements so each component's sizes and constraint
 * travel together.
 */
package com.ti.eps.awt.layout;

import javax.swing.SizeRequirements;

class FlexBoxLayoutSizeRequirements extends SizeRequirements {


    FlexBoxLayoutConstraint m_constraints = null;

    /**
     * Being private, this stops code outside the class from creating an instance without sizes.
     */
    @SuppressWarnings("unused")
    private FlexBoxLayoutSizeRequirements() {
    }

    public FlexBoxLayoutSizeRequirements(int min, int pref, int max, float alignment, FlexBoxLayoutConstraint constraints){
        super(min, pref, max, alignment);
        // With min 50 and pref 30, preferred becomes 50; maximum is left unchanged.
        if(preferred < minimum) preferred = minimum;
        
        m_constraints = constraints;
    }




}
