/*
 * Shows two lines of text from applet parameters only when the first three characters of the
 * running Java version sort no later than "1.3"; on later versions it shows an empty white area.
 * init reads the parameters, builds two left-aligned panels stacked in a two-row grid, chooses
 * colours and label texts from the version comparison, and then adds both panels.
 */
package com.prinofen.jvmver;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class JvmVerApplet extends Applet
{
    private Label    firstLabel  = new Label();
    private Label    secondLabel = new Label();
    public  String   jvmInfo1;
    public  String   jvmInfo3;
    public  String   jvmInfo4;

    public final void init()
    {
        String version;          
        setBackground(Color.pink);
     
        int iCompare;
        
        setLayout(new GridLayout(2,1));
         
        // Create panel for the first message line
        Panel panel1 = new Panel (new FlowLayout(FlowLayout.LEFT));

        // Create panel for the second message line
        Panel panel2 = new Panel (new FlowLayout(FlowLayout.LEFT));
        
        jvmInfo1 = this.getParameter("jvminfo_1");
        jvmInfo3 = this.getParameter("jvminfo_3");
        jvmInfo4 = this.getParameter("jvminfo_4");
        
        // Check if running java version later than 1.3
        // Get the Java VM version
        version = System.getProperty ("java.version").substring (0, 3);
         
        // String comparison works character by character, so "1.4.2" is cut to "1.4" and
        // "1.3".compareTo("1.4") gives '3' - '4' = -1, the later-version branch, while "1.3.1"
        // becomes "1.3" and gives 0, the message branch.
        iCompare = "1.3".compareTo (version);
        System.out.println("Version = " + iCompare );
         
        if (iCompare < 0)
        {
            setBackground(Color.white);
            panel1.setBackground(Color.white);
            panel2.setBackground(Color.white);
            firstLabel.setText("");
            secondLabel.setText("");
            
            panel1.add(firstLabel);
            panel2.add(secondLabel);       
        }
        else // 1.3 or earlier java version
        {            
            
            firstLabel.setText(jvmInfo1);
        
            // The second line joins the third and fourth parameters with two spaces between them.
            secondLabel.setText(jvmInfo3 + "  " + jvmInfo4);
       
            panel1.setBackground(Color.pink);
            panel2.setBackground(Color.pink);
                
            panel1.add(firstLabel);
            panel2.add(secondLabel);
    
            setBackground (Color.pink);
        }
        
        add (panel1);
        add (panel2);
    }  
}
