package com.ti.eps.awt.imageEditor;

class AnnotationViewModel implements java.io.Serializable
{
    HotSpotAnnotation m_hotSpotAnnotation = null;
    transient DeviceViewSettings m_deviceViewSettings = null;
    boolean m_multiResponse = false;

    public AnnotationViewModel(HotSpotAnnotation hsa, DeviceViewSettings deviceView, boolean multiResponse)
    {
        m_hotSpotAnnotation = hsa;
        m_deviceViewSettings = deviceView;
        m_multiResponse = multiResponse;
    }

}
