/*
 * Drives the NTP configuration applet against the in-memory device stub, pressing its buttons and
 * reading its private fields and shown card through AppletHost. Each test opens the applet on the
 * device's port, or on a port where nothing listens. It then checks the card shown, the field
 * texts and, through held(), the five values the device keeps: two addresses as ints, polling,
 * zone index and adjust flag. A refused or failed save must leave the device's values untouched.
 */
package com.prinofen.webcfg;

import static com.prinofen.AppletHost.deadPort;
import static com.prinofen.AppletHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import com.prinofen.AppletHost;

import device.EmbeddedWebServer;

public class NTPConfClientTest extends DeviceTest<NTPConfClient>
{
    private void open(int port) throws Exception
    {
        applet = AppletHost.start(new NTPConfClient(), "ntpconf.jnlp", port);
    }

    private List<?> held()
    {
        return held("ntp.getConf");
    }

    private void type(String ip1, String ip2, String polling) throws Exception
    {
        field("ip1Field").setText(ip1);
        field("ip2Field").setText(ip2);
        field("pollingField").setText(polling);
    }

    @Test
    public void loadsTheEditableConfigurationWithDottedAddresses() throws Exception
    {
        device.execute("ntp.saveConf", new Vector<Object>(Arrays.<Object>asList(0x0A000001, 0xC0A8FE01, 60, 24, 0)));
        open(device.port);

        assertCard("mainPanel");
        assertEquals("10.0.0.1", field("ip1Field").getText());
        assertEquals("192.168.254.1", field("ip2Field").getText());
        assertEquals("60", field("pollingField").getText());
        assertEquals(24, ((Choice) get(applet, "timeZoneChoice")).getSelectedIndex());
        assertFalse(applet.adjustCheckBox.isSelected());
        assertTrue(applet.adjustCheckBox.isEnabled());
        assertTrue(field("ip1Field").isEditable());
        assertTrue(((JButton) get(applet, "saveButton")).isEnabled());
        assertTrue(((JButton) get(applet, "deleteButton")).isEnabled());

        // a zone without daylight saving time leaves the box off
        device.execute("ntp.saveConf", new Vector<Object>(Arrays.<Object>asList(0, 0, 5, 1, 0)));
        // Cancel reloads from the device, so the values saved just above replace the shown ones.
        press("cancelButton");
        assertEquals(1, ((Choice) get(applet, "timeZoneChoice")).getSelectedIndex());
        assertFalse(applet.adjustCheckBox.isEnabled());
    }

    @Test
    public void showsTheDisabledAndReadOnlyStates() throws Exception
    {
        // The stub reads state on every getConf, so changing it between loads changes what the
        // next load sees: 0 gives the disable card, 1 the read-only card filled with the defaults.
        device.state = 0;
        open(device.port);
        assertCard("disablePanel");

        device.state = 1;
        press("tryAgainButton");
        assertCard("mainPanel");
        assertEquals("0.0.0.0", field("ip1Field").getText());
        assertFalse(field("ip1Field").isEditable());
        assertFalse(field("ip2Field").isEditable());
        assertFalse(field("pollingField").isEditable());
        assertFalse(((Choice) get(applet, "timeZoneChoice")).isEnabled());
        assertFalse(((JButton) get(applet, "saveButton")).isEnabled());
        assertFalse(((JButton) get(applet, "cancelButton")).isEnabled());
        assertFalse(((JButton) get(applet, "deleteButton")).isEnabled());
    }

    @Test
    public void showsTheErrorWhenTheDeviceDoesNotAnswerAndTryAgainReloads() throws Exception
    {
        // deadPort hands back a port that was free a moment ago; binding a new device to that same
        // port before the retry lets the reload reach it.
        int port = deadPort();
        open(port);
        assertCard("errorPanel");
        assertTrue(((JLabel) get(applet, "errorLabel")).getText().startsWith("JavaClient: "));

        device.stop();
        device = new EmbeddedWebServer(port, new File("target"));
        press("retryErrorButton");
        assertCard("mainPanel");
    }

    @Test
    public void savesAValidConfigurationAndOkReloadsIt() throws Exception
    {
        open(device.port);
        type("10.1.2.3", "200.0.0.9", "120");
        ((Choice) get(applet, "timeZoneChoice")).select(26);
        applet.adjustCheckBox.setSelected(false);
        press("saveButton");

        assertCard("savedPanel");
        assertEquals(Arrays.asList(0x0A010203, 0xC8000009, 120, 26, 0), held());

        // Clears the fields so that OK can be seen to reload them from the device rather than keep
        // typed text.
        type("", "", "");
        press("savedOkButton");
        assertCard("mainPanel");
        assertEquals("200.0.0.9", field("ip2Field").getText());
    }

    @Test
    public void refusesEachWrongValueAndTryAgainBringsBackWhatWasTyped() throws Exception
    {
        open(device.port);
        String[][] cases = {
            {"10.0.0.256", "10.0.0.2", "5", "wrongIp1Panel", "wrongIp1Button"},
            {"127.0.0.1", "10.0.0.2", "5", "wrongIp1Panel", "wrongIp1Button"},
            {"10.0.0.1", "10.0.0", "5", "wrongIp2Panel", "wrongIp2Button"},
            {"10.0.0.1", "10.0.0.2", "121", "wrongPollingPanel", "wrongPollingButton"},
            {"10.0.0.1", "10.0.0.2", "0", "wrongPollingPanel", "wrongPollingButton"},
        };
        for (String[] wrong : cases)
        {
            type(wrong[0], wrong[1], wrong[2]);
            press("saveButton");
            assertCard(wrong[3]);

            // Clears the fields so that try again must bring back the values typed before the
            // save.
            type("", "", "");
            press(wrong[4]);
            assertCard("mainPanel");
            assertEquals(wrong[0], field("ip1Field").getText());
            assertEquals(wrong[1], field("ip2Field").getText());
            assertEquals(wrong[2], field("pollingField").getText());
        }
        // None of the refused saves reached the device, which still holds its defaults.
        assertEquals(Arrays.asList(0, 0, 5, 24, 1), held());
    }

    @Test
    public void showsTheSaveErrorWhenTheDeviceHasGone() throws Exception
    {
        open(device.port);
        device.stop();
        press("saveButton");

        assertCard("saveErrorPanel");
        assertTrue(((JLabel) get(applet, "saveErrorLabel")).getText().startsWith("JavaClient: "));
    }

    @Test
    public void showsTheSaveErrorWhenTheDeviceRefusesTheSave() throws Exception
    {
        // The replacement device answers each saveConf with 1, and the applet reports that result
        // in the exact message checked below.
        refuseSaves();
        open(device.port);
        press("saveButton");

        assertCard("saveErrorPanel");
        assertEquals("JavaClient: java.lang.Exception: ntp.saveConf returned 1", ((JLabel) get(applet, "saveErrorLabel")).getText());
    }

    @Test
    public void deleteAsksThenSavesTheDefaultConfiguration() throws Exception
    {
        // Zone 3 and adjust 0 differ from the defaults, so held() tells whether delete rewrote
        // them.
        device.execute("ntp.saveConf", new Vector<Object>(Arrays.<Object>asList(0x0A000001, 0, 60, 3, 0)));
        open(device.port);

        press("deleteButton");
        assertCard("noConfPanel");
        // defaultButton leaves the held configuration as it was and returns to the main card.
        press("defaultButton");
        assertCard("mainPanel");
        assertEquals(Arrays.asList(0x0A000001, 0, 60, 3, 0), held());

        press("deleteButton");
        press("noConfOkButton");
        assertEquals(Arrays.asList(0, 0, 5, 24, 1), held());
        assertCard("mainPanel");
        assertEquals("0.0.0.0", field("ip1Field").getText());
        assertEquals("5", field("pollingField").getText());
    }
}
