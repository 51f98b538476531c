/*
 * Toggles the viewer component's palette mode through a small modal dialog with two exclusive
 * radio buttons and an OK button. The buttons start from the component's current mode, and OK
 * writes the selected mode back before the dialog is disposed.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

@Copyright
public class SetPaletteModeAction extends ModelViewerTestAction {
    public SetPaletteModeAction(ModelViewer modelViewer){
        super(modelViewer);
    }
    @Override
    protected void fireAction(ActionEvent e) throws Throwable {

        // The modal dialog's owner is a new, never-shown JFrame rather than the viewer's window;
        // it is placed relative to the viewer component further down.
        final JDialog dia = new JDialog(new JFrame(),true);
        // The size is fixed instead of packed, so FlowLayout wraps the three controls within 100
        // by 200 pixels.
        dia.setSize(100,200);
        final JRadioButton nopattern = new JRadioButton("No Palette");
        final JRadioButton haspattern = new JRadioButton("Have Palette");
        ButtonGroup group = new ButtonGroup();
        group.add(nopattern);
        group.add(haspattern);
        // Exactly one of the two buttons starts selected, taken from the current palette mode, so
        // OK always finds a selection.
        haspattern.setSelected(modelViewer.getComponent().getPaletteMode());
        nopattern.setSelected(!modelViewer.getComponent().getPaletteMode());
        JButton ok = new JButton("OK");
        ok.addActionListener(new AbstractAction(){

            // An AbstractAction serves here only as the OK listener; selecting "No Palette" turns
            // palette mode off and "Have Palette" turns it on.
            public void actionPerformed(ActionEvent e) {
                if(nopattern.isSelected()){
                    modelViewer.getComponent().setPaletteMode(false);
                }else if(haspattern.isSelected()){
                    modelViewer.getComponent().setPaletteMode(true);
                }
                dia.setVisible(false);
                // Disposing the dialog releases it; a new one is built on every invocation.
                dia.dispose();
            }
        });
        dia.getContentPane().setLayout(new FlowLayout());
        dia.getContentPane().add(nopattern);
        dia.getContentPane().add(haspattern);
        dia.getContentPane().add(ok);
        dia.setLocationRelativeTo(modelViewer.getComponent());
        dia.setVisible(true);
    }
}
