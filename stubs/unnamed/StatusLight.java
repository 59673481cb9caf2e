/*
 * Stands in for the unnamed library's status light, which can't be had here:
 * a component of the given size that paints a filled round light in its color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class StatusLight extends JComponent
{
    public Color color = Color.gray;

    public StatusLight(int width, int height)
    {
        setPreferredSize(new Dimension(width, height));
    }

    public void refresh()
    {
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        g.setColor(color);
        g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
