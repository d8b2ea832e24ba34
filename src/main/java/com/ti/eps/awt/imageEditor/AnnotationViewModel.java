/*
 * Holds what a view and a transfer share: the hot-spot annotation, its display settings and the
 * multi-response flag. The settings are transient, so a deserialized copy has them null.
 */
package com.ti.eps.awt.imageEditor;

class AnnotationViewModel implements java.io.Serializable
{
    HotSpotAnnotation m_hotSpotAnnotation = null;
    transient DeviceViewSettings m_deviceViewSettings = null;
    boolean m_multiResponse = false;

    public AnnotationViewModel(HotSpotAnnotation hsa, DeviceViewSettings deviceViewSettings, boolean multiResponse)
    {
        m_hotSpotAnnotation = hsa;
        m_deviceViewSettings = deviceViewSettings;
        m_multiResponse = multiResponse;
    }

}
