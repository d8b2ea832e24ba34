package com.ti.eps.awt.imageEditor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A component that previews an image document in a scrollable,
 * centered device image view.
 */
public class DeviceView extends JPanel
{
	/** The parent image editor component. */
	protected ImageEditor m_imageEditorComponent = null;

	/** The preview image document model.*/
	protected ImageEditorDocument m_previewDocument = null;

	/** The settings used to draw the image. */
	protected DeviceViewSettings m_deviceViewSettings = null;

	/** The image view that displays the image after formatting. */
	protected DeviceImageView m_deviceImageView = null;

	/** The panel that wraps the image view to center it. */
	protected JPanel m_centerPanel = null;

	/** The scroll pane where the image editor is displayed. */
	protected JScrollPane  m_scrollPane = null;

	/** Constructor.
	 * Constructs preview component.
	 * @param ie The image editor component.
	 * @param ied The image editor model.
	 * @param ivs The image view settings.
	 */
	public DeviceView(ImageEditor ie, ImageEditorDocument ied, DeviceViewSettings ivs)
	{
		m_imageEditorComponent = ie;
		m_previewDocument = ied;
		m_deviceViewSettings = ivs;

		initUI();
	}
	
	public void addMouseListener(MouseListener ml)
	{
		m_deviceImageView.addMouseListener(ml);
		m_centerPanel.addMouseListener(ml);
		m_scrollPane.addMouseListener(ml);
		
		super.addMouseListener(ml);
	}

	public void removeMouseListener(MouseListener ml)
	{
		m_deviceImageView.removeMouseListener(ml);
		m_centerPanel.removeMouseListener(ml);
		m_scrollPane.removeMouseListener(ml);
		
		super.removeMouseListener(ml);
	}
	
	/** Initializes the UI component. */
	protected void initUI()
	{
		this.setLayout(new BorderLayout());
		
		
		//the image view component
		m_deviceImageView = new DeviceImageView(m_imageEditorComponent, m_previewDocument, m_deviceViewSettings);
		
		//create the center panel to center the image in the scroll area
		m_centerPanel = new JPanel();
		
		GridBagLayout layout = new GridBagLayout();
		m_centerPanel.setLayout(layout);
			
		//default constraints keep the image view centered and unstretched
		m_centerPanel.add(m_deviceImageView, new GridBagConstraints());
			
		// Add everything to a scroll pane
		m_scrollPane = new JScrollPane(m_centerPanel);
		
		this.add(m_scrollPane, BorderLayout.CENTER);
	}
	
	public JComponent getDeviceImageView()
	{
		return m_deviceImageView;	
	}
	
	class DeviceImageScrollPane extends JScrollPane
	{
	}
}
