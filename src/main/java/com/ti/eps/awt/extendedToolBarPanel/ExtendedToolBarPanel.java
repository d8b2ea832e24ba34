package com.ti.eps.awt.extendedToolBarPanel;

import com.ti.eps.awt.buttons.ComboButton;
import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * ExtendedToolBarPanel is a variation of a JPanel that may contain one or more
 * JToolBars. When the ExtendedToolBarPanel's bounds are exceeded, the ToolBar
 * will show a special "More Buttons..." button that, when clicked, will present
 * the user with a popup menu containing the Actions of the buttons that are not
 * displayed on the toolbar.
 */
public class ExtendedToolBarPanel extends JPanel implements ContainerListener
{

	/**
	 * When the ExtendedToolBar component is added to the ToolBar object, this
	 * signals to the layout manager that it is the One.
	 */
	public static final String MORE_TOOL_BAR = "MORE_TOOL_BUTTON";


	/**
	 * Reference to the button that we'll display to present overflow toolbar
	 * buttons.
	 */
	protected Component m_moreToolButton = null;



	/**
	 * Creates a new ExtendedToolBarPanel
	 */
	public ExtendedToolBarPanel()
	{
		super();

		// Now associate our custom layout manager with this panel.
		super.setLayout(new ExtendedToolBarLayout(0, 0));
		// Listening to itself lets every child add or remove revalidate and repaint the panel's
		// grandparent, so the surrounding layout picks up the size change.
		addContainerListener(this);
	}



	/**
	 *  Add a component to the panel. Specifying MORE_TOOL_BUTTON as the
	 *  constraints will signal the layout manager that the component being
	 *  added should be shown when there are too many buttons in the toolbar
	 *  to display them all.
	 */
	public void add(Component comp, Object constraints)
	{
		// The field is set before super.add so the layout already treats the component as the More
		// button when the add triggers layout.
		if (MORE_TOOL_BAR.equals(constraints))
		{
			m_moreToolButton = comp;
		}
		super.add(comp, constraints);

	}



	/**
	 * Override for size determinations.
	 */
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		// With only the More button inside, the panel reports zero size and collapses instead of
		// showing an empty strip.
		if (getComponentCount() == 1 && getComponent(0).equals(m_moreToolButton))
		{
			d = new Dimension(0,0);
		}
		
			return d;
	
	}
	
	/**
	 * Override for size determinations.
	 */
	public Dimension getMinimumSize()
	{
		Dimension d = super.getMinimumSize();
		if (getComponentCount() == 1 && getComponent(0).equals(m_moreToolButton))
		{
			d = new Dimension(0,0);
		}
		
			return d;
	
	}

	/**
	 * Override for size determinations.
	 */
	public Dimension getMaximumSize()
	{
		Dimension d = super.getMaximumSize();
		if (getComponentCount() == 1 && getComponent(0).equals(m_moreToolButton))
		{
			d = new Dimension(0,0);
		}
		
			return d;
	
	}


	/**
	 * Does this pan "contain" this given x,y point?
	 * 
	 */
	public boolean contains(int x, int y)
	{
		Component c = getParent();
		if (c != null)
		{
			Rectangle r = c.getBounds();
			// Hit-testing uses the parent's width and height in this panel's own coordinates, so
			// any point inside the parent's extent counts as inside.
			return (x >= 0 && x < r.width && y >= 0 && y < r.height);
		}
		else
		{
			return super.contains(x, y);
		}
	}





	/**
	 * A ContainerListener that will respond the child component of our panel
	 * being added to the panel. In this case we'll re-validate() the
	 * enclosing container to account for the new component.
	 */
	public void componentAdded(ContainerEvent e)
	{
		// e.getContainer() is this panel; the grandparent is skipped when the panel has no parent
		// or the parent is detached.
		Container c = e.getContainer().getParent();
		if (c != null && c.getParent() != null)
		{
			c.getParent().validate();
			c.getParent().repaint();
		}
	}



	/**
	 * A ContainerListener that will respond the child component of our panel
	 * being removed from the panel. In this case we'll re-validate() the
	 * enclosing container to account for the removed component.
	 */
	public void componentRemoved(ContainerEvent e)
	{
		Container c = e.getContainer().getParent();
		if (c != null && c.getParent() != null)
		{
			c.getParent().validate();
			c.getParent().repaint();
		}
	}





	/**
	 * This LayoutManager implements the functionality of overflow management for The
	 * ExtendedToolBarPanel.
	 */
	protected class ExtendedToolBarLayout extends FlowLayout
	{


		/**
		 * When the ExtendedToolBar component is added to the ToolBar object, this
		 * signals to the layout manager that it is the One.
		 */
		public static final String MORE_TOOL_BAR = ExtendedToolBarPanel.MORE_TOOL_BAR;



		/**
		 * In our layout we store a vector of the non-displayed JToolBars
		 */
		protected Vector m_unshownComponents = new Vector();



		/**
		 * Create the container with the given alignment and row/col gaps
		 */
		public ExtendedToolBarLayout(int hgap, int vgap)
		{
			super(FlowLayout.LEFT, hgap, vgap);
		}



		/**
		 * What Components did the toolbar determine we can't display?
		 */
		Vector getUnshownComponents()
		{
			return m_unshownComponents;
		}




		/**
		 * Override to account for new method of determining our "More" button.
		 */
		public void addLayoutComponent(String name, Component comp)
		{
			synchronized(comp.getTreeLock())
			{
				if (MORE_TOOL_BAR.equals(name))
				{
					// Only the first JButton reached by following first children is wired; a
					// non-JToolBar or a toolbar with no such button gets no listener.
					JButton moreButton = getMoreButton(comp);
					if (moreButton != null)
					{
						moreButton.addActionListener(new MoreActionListener(this));
					}
				}
			}
			super.removeLayoutComponent(comp);
		}



		/**
		 * Find the first JButton nested in the given toolbar, following the
		 * first child at each level, and return it.
		 */
		protected JButton getMoreButton(Component comp)
		{
			JButton moreButton = null;
			if (comp instanceof JToolBar)
			{
				Component c = comp;
				while (c != null)
				{
					if (c instanceof JButton)
					{
						moreButton = (JButton)c;
						break;
					}
					else if (c instanceof Container && ((Container)c).getComponentCount() > 0)
					{
						c = ((Container)c).getComponent(0);
					}
					else
					{
						c = null;
					}
				} // end while c != null
			}
			return moreButton;
		}





		/**
		 * Override to remove our m_moreToolButton reference if it's the one
		 * being removed.
		 */
		public void removeLayoutComponent(Component comp)
		{
			synchronized(comp.getTreeLock())
			{
				// Clearing the field makes layoutContainer fall back to plain left-aligned
				// FlowLayout.
				if (comp == m_moreToolButton)
				{
					m_moreToolButton = null;
				}
			}
			super.removeLayoutComponent(comp);
		}



		/**
		 * This is the heart of our layout. Layout our toolbar by determining
		 * which of the sub-component buttons can be laid out and which cannot.
		 * Cannot laid out components are added to the m_unshownComponents
		 * vector so that we know which they are when the user clicks our
		 * "more" button.
		 */
		public void layoutContainer(Container target)
		{
			// Do the default layout if we don't have our More button as yet.
			if (m_moreToolButton == null)
			{
				super.layoutContainer(target);
				return;
			}

			synchronized(target.getTreeLock())
			{
				Insets insets = target.getInsets();
				int	moreButtonWidth = (int)(m_moreToolButton.getPreferredSize().getWidth());

				// This reserves a right-hand strip for the More button, e.g. width 500, insets 2
				// and 2, hgap 5, button 40 gives 500 - (4 + 10) - 40 = 446.
				int maxwidth = target.getWidth() - (insets.left + insets.right + (getHgap() * 2)) - moreButtonWidth;
				int nmembers = target.getComponentCount();
				int x = 0;

				// A fresh Vector is built on every layout; the listener fetches it at click time,
				// so it always sees the latest result.
				m_unshownComponents = new Vector();

				for (int i = 0; i < nmembers; i++)
				{
					Component m = target.getComponent(i);
					if ((m != m_moreToolButton) && m.isVisible())
					{
						Dimension d = m.getPreferredSize();

						// if out of bounds OR we have a non-shown component ahead, accumulate
						if ( (x + d.width > maxwidth) || (m_unshownComponents.size() != 0) )
						{
							m_unshownComponents.add(m);
							// Zero size hides the component while it stays in the container.
							m.setSize(0,0);
						}
						else
						{
							// in bounds and no unshown stuff here. Lay it out!
							m.setSize(d.width, d.height);
							m.setLocation(x, 0);

							if (x > 0)
							{
								x += getHgap();
							}

							x += d.width;
						}
					}
				}

				if (m_unshownComponents.size() > 0)
				{
					// we need our more button floated at the far right
					m_moreToolButton.setSize((int)(m_moreToolButton.getPreferredSize().getWidth()), (int)(m_moreToolButton.getPreferredSize().getHeight()));
					// The button starts where the reserved strip begins, at maxwidth.
					m_moreToolButton.setLocation(maxwidth, 0);
				}
				else
				{
					// Nothing overflowed, so the More button is hidden.
					m_moreToolButton.setSize(0,0);
				}
			}
		}



	}





	/**
	 * Action Listener that will respond to the user's press of the "more buttons" button.
	 */
	protected class MoreActionListener implements ActionListener
	{
		/**
		 * Reference to the container's FlowLayout manager.
		 */
		ExtendedToolBarLayout m_layout = null;
		
		
		public MoreActionListener(ExtendedToolBarLayout layout)
		{
			super();
			m_layout = layout;
		}



		/**
		 * This method will be called when the user clicks the More Buttons
		 * button. It will present a popup menu containing all the non-shown
		 * toolbar buttons.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			// Each entry is cast to JComponent, but only JToolBars are turned into menu entries;
			// other components are skipped.
			Vector unshownComponents = m_layout.getUnshownComponents();

			//
			// Dynamically build a popup window and show it when the user clicks
			// the More Buttons button.
			//
			OnScreenPopupMenu p = new OnScreenPopupMenu("More Toolbars");
			boolean first = true;
			Iterator i = unshownComponents.iterator();
			while (i.hasNext())
			{
				JComponent jc = (JComponent)i.next();

				if (jc instanceof JToolBar)
				{
					addButtonsToMenu(p, jc);
				}
			} // end while i.hasNext()

			JComponent source = (JComponent)ae.getSource();
			source.add(p);
			// The popup opens just below the More button's left edge.
			p.show(source, 0, source.getHeight());
		}

	}





	/**
	 * Add this toolbar component and all its sub-components to the popup menu.
	 */
	protected void addButtonsToMenu(JPopupMenu p, JComponent c)
	{
		if (c instanceof ComboButton)
		{
			ComboButton cb = (ComboButton)c; 
			JMenu dropMenu = new JMenu(cb.getDropButton().getToolTipText());
			p.add(dropMenu);

			// Add the ComboButton's MouseListeners to the button's overflow menu.
			MouseListener[] dmls = cb.getDropButton().getMouseListeners();
			for (int k = 0; k < Array.getLength(dmls); k++)
			{
				dropMenu.addMouseListener(dmls[k]);
			}

			// For each Action in the ComboButton's childMenuItems, add a menu item to the drop menu.
			List actionList = cb.getChildMenuItems();
			for (Iterator ai = actionList.iterator(); ai.hasNext();)
			{
				JMenuItem srcMenuItem = (JMenuItem)ai.next();
				Action a = srcMenuItem.getAction();
				JMenuItem jmi = new JMenuItem(a);
				// The long description must be a String or null, otherwise the cast throws.
				jmi.getAccessibleContext().setAccessibleDescription((String)a.getValue(Action.LONG_DESCRIPTION));
				
				// Add the source menu item's MouseListeners to the dynamic menu item.
				MouseListener[] mls = srcMenuItem.getMouseListeners();
				// As many leading source listeners as the new item already carries are skipped;
				// only the remaining ones are copied.
				for (int k = Array.getLength(jmi.getMouseListeners()); k < Array.getLength(mls); k++)
				{
					jmi.addMouseListener(mls[k]);
				}

				// Add any ActionListeners to the dynamic menu item that are not the standard 
				// Action associated with the JMenuItem generated from the Action.
				ActionListener[] als = srcMenuItem.getActionListeners();
				for (int k = 0; k < Array.getLength(als); k++)
				{
					// The Action is left out because new JMenuItem(a) already registered it, so
					// copying it would fire it twice.
					if (als[k] != a)
					{
						jmi.addActionListener(als[k]);
					}
				}
				
				// Finally add the menu item to the drop menu.
				dropMenu.add(jmi);
			}
		}
		else if (c instanceof JButton)
		{
			JButton jb = (JButton)c;
			// Buttons without an Action get no menu item.
			if (jb.getAction() != null)
			{
				JMenuItem jmi = p.add(jb.getAction());
				jmi.getAccessibleContext().setAccessibleDescription((String)jb.getAction().getValue(Action.LONG_DESCRIPTION));
				
				// Add the JButton's MouseListeners to the button's overflow menu.
				MouseListener[] mls = jb.getMouseListeners();
				for (int k = 0; k < Array.getLength(mls); k++)
				{
					jmi.addMouseListener(mls[k]);
				}
			}
		}
		else if (c.getComponentCount() > 0)
		{
			for (int j = 0; j < c.getComponentCount(); j++)
			{
				// a combo box's renderer pane is no JComponent and holds no button
				if (c.getComponent(j) instanceof JComponent)
				{
					addButtonsToMenu(p, (JComponent)c.getComponent(j));
				}
			}
		}
		else
		{
			// A leaf with no children that is neither kind of button, such as a toolbar separator,
			// becomes a menu separator.
			p.addSeparator();
		}
	}

}
