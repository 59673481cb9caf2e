/*
 * Drives the SMTP configuration applet against the device stub, whose smtp.getConf answers the
 * state and fifteen values. These are the server address as an int, port, auth flag, login,
 * password, a header flag, then from, to and subject for three mail headers. EMPTY equals the
 * stub's starting values, so a test ending with held() equal to EMPTY proves no save reached the
 * device. The tests type into fields by name, press buttons, and check the card shown, error texts
 * built from page parameters, and field length limits.
 */
package com.prinofen.webcfg;

import static com.prinofen.AppletHost.deadPort;
import static com.prinofen.AppletHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import com.prinofen.AppletHost;

import device.EmbeddedWebServer;

public class SMTPConfClientTest extends DeviceTest<SMTPConfClient>
{
    private static final List<Object> EMPTY = Arrays.<Object>asList(0, 25, 0, "", "", 0, "", "", "", "", "", "", "", "", "");

    private void open() throws Exception
    {
        applet = AppletHost.start(new SMTPConfClient(), "smtpconf.jnlp", device.port);
    }

    private List<?> held()
    {
        return held("smtp.getConf");
    }

    private void type(String... nameValues) throws Exception
    {
        for (int i = 0; i < nameValues.length; i += 2)
        {
            field(nameValues[i]).setText(nameValues[i + 1]);
        }
    }

    private void assertEditable(boolean editable) throws Exception
    {
        // Login and password must both follow the authentication box.
        assertEquals(editable, field("loginField").isEditable());
        assertEquals(editable, field("passwordField").isEditable());
    }

    @Test
    public void loadsTheConfigurationAndTheCheckboxTogglesAuthentication() throws Exception
    {
        device.execute("smtp.saveConf", new Vector<Object>(Arrays.<Object>asList(0xC0A80019, 587, 1, "admin", "secret",
            1, "alarms", "ops@example.com", "Alarm", "", "", "", "", "", "")));
        open();

        assertCard("entryPanel");
        assertEquals("192.168.0.25", field("ipField").getText());
        assertEquals("587", field("portField").getText());
        assertEquals("admin", field("loginField").getText());
        assertEquals("secret", field("passwordField").getText());
        assertEquals("alarms", field("fromField1").getText());
        assertEquals("ops@example.com", field("toField1").getText());
        assertEquals("Alarm", field("subjectField1").getText());
        assertTrue(((AbstractButton) get(applet, "passwordEnableBox")).isSelected());
        assertEditable(true);

        // Each press flips the box and with it whether login and password can be edited.
        press("passwordEnableBox");
        assertEditable(false);
        press("passwordEnableBox");
        assertEditable(true);
    }

    @Test
    public void showsTheDisabledAndReadOnlyStates() throws Exception
    {
        // State 0 gives the disable card; after state 1 the retry reloads into read-only mode,
        // where the server field is locked and the header fields are disabled outright.
        device.state = 0;
        open();
        assertCard("disablePanel");

        device.state = 1;
        press("disableRetryButton");
        assertCard("entryPanel");
        assertFalse(field("ipField").isEditable());
        assertFalse(field("fromField1").isEnabled());
        assertFalse(((AbstractButton) get(applet, "passwordEnableBox")).isEnabled());
        assertFalse(((AbstractButton) get(applet, "saveButton")).isEnabled());
        assertFalse(((AbstractButton) get(applet, "cancelButton")).isEnabled());
        assertFalse(((AbstractButton) get(applet, "deleteButton")).isEnabled());
    }

    @Test
    public void savesAValidConfigurationWithABitPerMailHeaderWithASender() throws Exception
    {
        open();
        type("ipField", "10.0.0.25", "portField", "2525");
        // The box starts unticked with EMPTY, so one press turns authentication on before login
        // and password are typed.
        press("passwordEnableBox");
        type("loginField", "admin", "passwordField", "secret",
            "fromField1", "alarms", "toField1", "ops@example.com, boss@mail.example.org", "subjectField1", "Alarm",
            "fromField3", "dev-3", "toField3", "a.b@c.de", "subjectField3", "");
        press("saveButton");

        assertCard("savedPanel");
        assertEquals(Arrays.asList(0x0A000019, 2525, 1, "admin", "secret", 5,
            "alarms", "ops@example.com, boss@mail.example.org", "Alarm", "", "", "", "dev-3", "a.b@c.de", ""), held());

        press("savedOkButton");
        assertEquals("dev-3", field("fromField3").getText());
    }

    @Test
    public void refusesAWrongServerAndTryAgainBringsBackWhatWasTyped() throws Exception
    {
        open();
        String[][] cases = {
            {"224.0.0.1", "25", "ipErrorPanel", "ipRetryButton"},
            {"10.0.0", "25", "ipErrorPanel", "ipRetryButton"},
            {"10.0.0.1", "0", "portErrorPanel", "portRetryButton"},
            {"10.0.0.1", "smtp", "portErrorPanel", "portRetryButton"},
            {"10.0.0.1", "65536", "portErrorPanel", "portRetryButton"},
        };
        for (String[] wrong : cases)
        {
            // A header field is typed too, to show that retry brings back the whole entry and not
            // just the server fields.
            type("ipField", wrong[0], "portField", wrong[1], "fromField2", "kept");
            press("saveButton");
            assertCard(wrong[2]);

            type("ipField", "", "portField", "", "fromField2", "");
            press(wrong[3]);
            assertCard("entryPanel");
            assertEquals(wrong[0], field("ipField").getText());
            assertEquals(wrong[1], field("portField").getText());
            assertEquals("kept", field("fromField2").getText());
        }
        assertEquals(EMPTY, held());
    }

    @Test
    public void showsTheSaveErrorWhenTheDeviceRefusesTheSave() throws Exception
    {
        refuseSaves();
        open();
        press("saveButton");

        assertCard("saveErrorPanel");
        assertEquals("JavaClient: java.lang.Exception: smtp.saveConf returned 1", ((JLabel) get(applet, "saveErrorLabel")).getText());
    }

    @Test
    public void showsTheErrorWhenTheDeviceDoesNotAnswerAndTryAgainReloads() throws Exception
    {
        int port = deadPort();
        // open() uses the device's port, so this test starts the applet by hand on a port where
        // nothing listens.
        applet = AppletHost.start(new SMTPConfClient(), "smtpconf.jnlp", port);
        assertCard("errorPanel");
        assertTrue(((JLabel) get(applet, "errorLabel")).getText().startsWith("JavaClient: "));

        device.stop();
        device = new EmbeddedWebServer(port, new File("target"));
        press("errorRetryButton");
        assertCard("entryPanel");
        assertEquals("0.0.0.0", field("ipField").getText());
        assertEquals("25", field("portField").getText());
    }

    @Test
    public void namesTheMailHeaderInError() throws Exception
    {
        open();
        // The address and the default port 25 pass, so the error card names the header rather than
        // the server.
        type("ipField", "10.0.0.1");
        // Each row is a from and to field with their texts, the header number text and the
        // parameter whose text ends the message: from without to, to without from, a space in the
        // sender, or a to list with a malformed address.
        String[][] cases = {
            {"fromField1", "alarms", "toField1", "", " 1:  ", "fromtostr"},
            {"fromField1", "", "toField1", "ops@example.com", " 1:  ", "fromtostr"},
            {"fromField2", "al arms", "toField2", "ops@example.com", " 2:  ", "fromstring"},
            {"fromField3", "alarms", "toField3", "ops@example.com,ops@example", " 3:  ", "mail_syntax"},
            {"fromField3", "alarms", "toField3", "ops@e.x,opsexample.com", " 3:  ", "mail_syntax"},
            {"fromField3", "alarms", "toField3", "o(ps@example.com", " 3:  ", "mail_syntax"},
        };
        for (String[] wrong : cases)
        {
            type(wrong[0], wrong[1], wrong[2], wrong[3]);
            press("saveButton");
            assertCard("errorPanel");
            // The message is mail_header, then the header number padded as " 1:  ", then the text
            // of the named parameter.
            assertEquals(applet.getParameter("mail_header") + wrong[4] + applet.getParameter(wrong[5]),
                ((JLabel) get(applet, "errorLabel")).getText());

            type(wrong[0], "", wrong[2], "");
            press("errorRetryButton");
            assertCard("entryPanel");
            assertEquals(wrong[1], field(wrong[0]).getText());
            assertEquals(wrong[3], field(wrong[2]).getText());
            // Clears the header again so the next case's header is the only one at fault.
            type(wrong[0], "", wrong[2], "");
        }
        assertEquals(EMPTY, held());
    }

    @Test
    public void fieldsRefuseTextPastTheirLength() throws Exception
    {
        open();
        String[][] limits = {
            {"fromField1", "32"}, {"subjectField2", "32"}, {"toField3", "128"}, {"loginField", "64"}, {"passwordField", "64"},
        };
        for (String[] limit : limits)
        {
            // Builds a string of exactly the limit: the new char array holds only NULs, each
            // replaced by 'a', giving 32 letters for fromField1.
            String longest = new String(new char[Integer.parseInt(limit[1])]).replace('\0', 'a');
            field(limit[0]).setText(longest);
            assertEquals(longest, field(limit[0]).getText());
            // Inserting one more character at the caret must be refused by the field's document,
            // leaving the text at its limit.
            field(limit[0]).replaceSelection("a");
            assertEquals(longest, field(limit[0]).getText());
        }
    }

    @Test
    public void cancelReloadsAndDeleteSavesTheEmptyConfiguration() throws Exception
    {
        List<Object> saved = Arrays.<Object>asList(0x0A000001, 25, 0, "", "", 1, "alarms", "ops@example.com", "", "", "", "", "", "", "");
        device.execute("smtp.saveConf", new Vector<Object>(saved));
        open();

        type("fromField1", "changed");
        // Cancel reloads the held configuration, dropping the typed change.
        press("cancelButton");
        assertEquals("alarms", field("fromField1").getText());

        press("deleteButton");
        assertCard("noConfPanel");
        // Declining at the no-configuration card leaves the device's values untouched.
        press("noConfCancelButton");
        assertCard("entryPanel");
        assertEquals(saved, held());

        press("deleteButton");
        // Yes saves EMPTY and reloads it, so the fields show the starting values.
        press("noConfYesButton");
        assertEquals(EMPTY, held());
        assertCard("entryPanel");
        assertEquals("0.0.0.0", field("ipField").getText());
        assertEquals("", field("fromField1").getText());
    }
}
