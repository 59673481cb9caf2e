/*
 * Drives the NTP diagnostics applet against the device stub, whose getDiag counts every request
 * and derives its answer from the NTP configuration held. The tests seed that configuration with
 * saveNtp and open the applet, so init makes the first request, then read the shown fields. A
 * later request comes from updateDiagnostics or from the polling that start begins, and each one
 * raises the stub's counters.
 */
package com.prinofen.webcfg;

import static com.prinofen.AppletHost.deadPort;
import static com.prinofen.AppletHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Test;

import com.prinofen.AppletHost;

public class NTPDiagClientTest extends DeviceTest<NTPDiagClient>
{
    private void open(int port) throws Exception
    {
        applet = AppletHost.start(new NTPDiagClient(), "ntpdiag.jnlp", port);
    }

    private String text(String name) throws Exception
    {
        return field(name).getText();
    }

    private void saveNtp(int ip1, int ip2, int zone, int adjust)
    {
        // Polling is fixed at 5 because the stub's diagnostics never read it.
        device.execute("ntp.saveConf", new Vector<Object>(Arrays.<Object>asList(ip1, ip2, 5, zone, adjust)));
    }

    @Test
    public void showsTheDiagnosticsOfThePrimaryServer() throws Exception
    {
        saveNtp(0x0A000001, 0x0A000002, 26, 0);
        open(device.port);

        assertEquals("OK", text("statusField"));
        assertEquals(applet.getParameter("primary"), ((JLabel) get(applet, "primaryLabel")).getText());
        assertEquals(Color.green, applet.statusIndicator.color);
        // init made one request and a set primary answered it, so requests and responses are 1 and
        // errors 0.
        assertEquals("1", text("regField"));
        assertEquals("1", text("resField"));
        assertEquals("0", text("errorField"));
        assertEquals("0", text("offsetField"));
        assertEquals(((Choice) get(applet, "timezoneChoice")).getItem(26), text("timezoneField"));
        assertEquals("Off", text("dstField"));
        assertEquals("", text("lastErrorField"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text("dateField"));
        assertTrue(text("timeField").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("", ((JLabel) get(applet, "resultLabel")).getText());
    }

    @Test
    public void showsWhichServerIsInUseAndABadQualityInRed() throws Exception
    {
        // With ip1 at 0 the stub reports server 2, so the label takes the secondary parameter;
        // adjust 1 reads On.
        saveNtp(0, 0xC0A80001, 24, 1);
        open(device.port);
        assertEquals(applet.getParameter("secondary"), ((JLabel) get(applet, "primaryLabel")).getText());
        assertEquals("On", text("dstField"));

        saveNtp(0, 0, 24, 1);
        // The second request, with no address set, counts 2 requests, no responses and so 2
        // errors, and the status turns NOK in red.
        applet.updateDiagnostics();
        assertEquals("NOK", text("statusField"));
        assertEquals("Unknown", ((JLabel) get(applet, "primaryLabel")).getText());
        assertEquals(Color.red, applet.statusIndicator.color);
        assertEquals("2", text("regField"));
        assertEquals("0", text("resField"));
        assertEquals("2", text("errorField"));
        assertEquals("No NTP server is set", text("lastErrorField"));
    }

    @Test
    public void pollsEveryFiveSecondsAfterStart() throws Exception
    {
        open(device.port);
        long started = System.currentTimeMillis();
        applet.start();
        try
        {
            // Waits up to 9 s for the third request; the assertion below then demands at least 4.5
            // s, so a full wait between polls must come before it.
            while (!text("regField").equals("3") && System.currentTimeMillis() - started < 9000)
            {
                Thread.sleep(100);
            }
            long took = System.currentTimeMillis() - started;
            assertEquals("3", text("regField"));
            assertTrue("took " + took + " ms", took >= 4500);
        }
        finally
        {
            applet.destroy();
        }
    }

    @Test
    public void showsTheNoResponseMessageInRedWhenTheDeviceDoesNotAnswer() throws Exception
    {
        open(deadPort());
        JLabel result = get(applet, "resultLabel");

        // The no_response text is shown after five leading spaces.
        assertEquals("     " + applet.getParameter("no_response"), result.getText());
        assertEquals(Color.red, result.getForeground());
    }
}
