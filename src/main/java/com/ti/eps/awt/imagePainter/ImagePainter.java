/*
 * Starts the program by constructing a frame, which Swing leaves hidden by default.
 */
package com.ti.eps.awt.imagePainter;

import javax.swing.JFrame;

public class ImagePainter extends JFrame {
    
    public static void main(String[] args){
        new ImagePainter();
    }

}
