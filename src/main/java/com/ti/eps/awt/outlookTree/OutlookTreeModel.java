/*
 * Abstract TreeModel base that declares no members of its own.
 */
package com.ti.eps.awt.outlookTree;

import javax.swing.tree.TreeModel;

public abstract class OutlookTreeModel implements TreeModel 
{
}
