package com.ti.eps.awt.imageEditor;

public interface ImageEditorTools {

    /** Constant Activates Correct Hot Spots Tool */
    final int CORRECT_HOT_SPOT_TOOL = 0x1;
    /** Constant Activates Incorrect Hot Spots Tool */
    final int INCORRECT_HOT_SPOT_TOOL = 0x2;
    /** Constant Activates Point Tool */
    final int POINT_TOOL = 0x4;
    /** Constant Activates Pens Tool */
    final int PATH_TOOL = 0x8;
    /** Constant Activates Magnify Glass Tool */
    final int MAGNIFY_TOOL = 0x10;
    /** Constant Activates Label Tool */
    final int LABEL_TOOL = 0x20;
    /** Constant Activates Eraser Tool */
    final int ERASER_TOOL = 0x40;
    /** Constant Activates Trash Tool */
    final int TRASH_TOOL = 0x80;
    /** Constant Activates Image Position Tool */
    final int IMAGE_POSITION_TOOL = 0x100;
    /** Constant Activates Path Editor Tool */
    final int PATH_EDITOR_TOOL = 0x200;
    /** Constant Activates Correct Response Type Selection */
    final int CORRECT_RESPONSE_TYPE_TOOL = 0x400;
    /** Constant Activates Image Filter Tool */
    final int IMAGE_FILTER_TYPE_TOOL = 0x800;
    /** Constant Activates Image Cut Tool */
    final int IMAGE_CUT_TOOL = 0x1000;
    /** Constant Activates Image Copy Tool */
    final int IMAGE_COPY_TOOL = 0x2000;
    /** Constant Activates Image Paste Tool */
    final int IMAGE_PASTE_TOOL = 0x4000;
    /** Constant Activates Image Launch Editor Tool */
    final int IMAGE_LAUNCH_EDIT_TOOL = 0x8000;
    /** Constant Activates Image Delete Tool */
    final int IMAGE_DELETE_TOOL = 0x10000;
    /** Constant Activates Image Expand/Collapse Tool */
    final int IMAGE_EXPAND_COLLAPSE_TOOL = 0x20000;
    /** Constant Activates Image Browse Tool */
    final int IMAGE_BROWSE_TOOL = 0x40000;

    /** Default Tools */
    final int DEFAULT_TOOLS = POINT_TOOL | MAGNIFY_TOOL | LABEL_TOOL | ERASER_TOOL | TRASH_TOOL |
                              IMAGE_POSITION_TOOL | IMAGE_FILTER_TYPE_TOOL |
                              IMAGE_COPY_TOOL | IMAGE_PASTE_TOOL | IMAGE_LAUNCH_EDIT_TOOL | IMAGE_DELETE_TOOL |
                              IMAGE_BROWSE_TOOL;

    /** Magnify View Factor 1x (no magnify) */
    final float ZOOM_SETTING_0 = 1.0f;
    /** Magnify View Factor 2x */
    final float ZOOM_SETTING_1 = 2.0f;

    /** Image Location in View which is the NorthEast */
    final int IMAGE_POS_NE = 0x1;
    /** Image Location in View which is the North */
    final int IMAGE_POS_N = 0x2;
    /** Image Location in View which is the NorthWest */
    final int IMAGE_POS_NW = 0x3;
    /** Image Location in View which is the East */
    final int IMAGE_POS_E = 0x4;
    /** Image Location in View which is the Center Position */
    final int IMAGE_POS_CENTER = 0x5;
    /** Image Location in View which is the West */
    final int IMAGE_POS_WEST = 0x6;
    /** Image Location in View which is the SouthEast */
    final int IMAGE_POS_SE = 0x7;
    /** Image Location in View which is the South */
    final int IMAGE_POS_S = 0x8;
    /** Image Location in View which is the SouthWest */
    final int IMAGE_POS_SW = 0x9;

    final int IMAGE_FILTER_SCALE = 0x1;
    final int IMAGE_FILTER_SCALE_CROP = 0x2;
}
