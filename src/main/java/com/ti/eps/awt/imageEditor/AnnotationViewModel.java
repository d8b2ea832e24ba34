package com.ti.eps.awt.imageEditor;

class AnnotationViewModel
{
    HotSpotAnnotation m_hotSpotAnnotation = null;
    DeviceViewSettings m_deviceViewSettings = null;
    boolean m_multiResponse = false;

    public AnnotationViewModel(HotSpotAnnotation hsa, DeviceViewSettings deviceView, boolean multiResponse)
    {
        m_hotSpotAnnotation = hsa;
        m_deviceViewSettings = deviceView;
        m_multiResponse = multiResponse;
    }

}
