/*
 * Runs an applet that edits an SMTP notification setup held by a server reached over XML-RPC. init
 * reads the visible texts from applet parameters, builds an entry form and several message cards
 * inside one CardLayout, wires the buttons, and then calls loadConfig. loadConfig either fetches
 * smtp.getConf and fills the form, or shows the disable card or the error card. Save copies every
 * field into snapshot fields, checks the address, the port and three From/To/Subject headers, and
 * sends a fixed-order vector to smtp.saveConf. The retry buttons set restoreValues, so the next
 * loadConfig puts the snapshot back into the fields instead of fetching again.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import unnamed.LengthLimitedDocument;

/**
 * Keeps every widget in a field so that the listener classes inside init, and the static accessors
 * at the end, can reach them through an instance.
 */
public class SMTPConfClient extends JApplet {

	/**
	 * Rebuilt from host by every fetching loadConfig. The save handlers read it through
	 * getServerUrl, so a save depends on init's first loadConfig having run. Being static, it is
	 * shared by all instances in the same JVM.
	 */
	private static String serverUrl;

	/**
	 * Comes from the HOST parameter, or from the host the applet code came from. loadConfig builds
	 * the XML-RPC address from it.
	 */
	public String host;

	/**
	 * These hold the mail server's dotted IPv4 address and its port. On save they are checked by
	 * isValidIp and isValidPort, in that order.
	 */
	private JTextField ipField = new JTextField(10);
	private JTextField portField = new JTextField(8);

	/**
	 * Each of the three header sets has a From, a To and a Subject field. The To fields take a
	 * comma-separated address list (see areValidMailList) and are built with 128 and 75 columns,
	 * against 32 and 25 for From and Subject.
	 */
	private JTextField fromField1 = new JTextField(new LengthLimitedDocument(32), "", 25);
	private JTextField fromField2 = new JTextField(new LengthLimitedDocument(32), "", 25);
	private JTextField fromField3 = new JTextField(new LengthLimitedDocument(32), "", 25);
	private JTextField subjectField1 = new JTextField(new LengthLimitedDocument(32), "", 25);
	private JTextField subjectField2 = new JTextField(new LengthLimitedDocument(32), "", 25);
	private JTextField subjectField3 = new JTextField(new LengthLimitedDocument(32), "", 25);
	private JTextField toField1 = new JTextField(new LengthLimitedDocument(128), "", 75);
	private JTextField toField2 = new JTextField(new LengthLimitedDocument(128), "", 75);
	private JTextField toField3 = new JTextField(new LengthLimitedDocument(128), "", 75);

	private JLabel ipLabel = new JLabel();
	private JLabel portLabel = new JLabel();
	private JLabel fromLabel1 = new JLabel();
	private JLabel toLabel1 = new JLabel();
	private JLabel subjectLabel1 = new JLabel();
	private JLabel fromLabel2 = new JLabel();
	private JLabel toLabel2 = new JLabel();
	private JLabel subjectLabel2 = new JLabel();
	private JLabel fromLabel3 = new JLabel();
	private JLabel toLabel3 = new JLabel();
	private JLabel subjectLabel3 = new JLabel();

	/**
	 * Each header box holds a label column and a field column. Each column is a 3x1 grid of
	 * left-flowing rows in From, To, Subject order, so every label row lines up with its field
	 * row.
	 */
	public JPanel ipRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel fromLabelRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel toLabelRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel subjectLabelRow1 = new JPanel(new FlowLayout(
			FlowLayout.LEFT));
	public JPanel fromFieldRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel toFieldRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel subjectFieldRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel labelColumn1 = new JPanel(new GridLayout(3, 1));
	public JPanel fieldColumn1 = new JPanel(new GridLayout(3, 1));

	public JPanel fromLabelRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel toLabelRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel subjectLabelRow2 = new JPanel(new FlowLayout(
			FlowLayout.LEFT));
	public JPanel fromFieldRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel toFieldRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel subjectFieldRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel labelColumn2 = new JPanel(new GridLayout(3, 1));
	public JPanel fieldColumn2 = new JPanel(new GridLayout(3, 1));

	public JPanel fromLabelRow3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel toLabelRow3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel subjectLabelRow3 = new JPanel(new FlowLayout(
			FlowLayout.LEFT));
	public JPanel fromFieldRow3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel toFieldRow3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel subjectFieldRow3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel labelColumn3 = new JPanel(new GridLayout(3, 1));
	public JPanel fieldColumn3 = new JPanel(new GridLayout(3, 1));

	/**
	 * Set in init to a light yellow and applied to nearly every panel, so the cards match the
	 * content pane.
	 */
	private Color backgroundColor;

	public JPanel topPanel; // server address and authorization
	public JPanel headerBox1, headerBox2, headerBox3;
	public JPanel centerGrid; // contains the three mail header boxes
	public JPanel entryPanel;
	public JPanel buttonBar;

	// authorization rows
	public JPanel authBox, authRow, authSpacer;

	/**
	 * Created in init rather than in the constructor, once the enable parameter text is read. On
	 * save its state becomes authEnabledFlag: 1 when ticked, 0 otherwise.
	 */
	private JCheckBox passwordEnableBox;
	private JLabel loginLabel, passwordLabel;
	private JTextField loginField;
	private JPasswordField passwordField;

	/**
	 * Cards are addressed by the names passed to cardPanel.add at the end of init. showPanel hands
	 * those same names to the layout.
	 */
	private CardLayout cardLayout; // controller for other panels
	private JPanel cardPanel; // contains all panels

	private JButton saveButton, cancelButton, deleteButton;
	private JLabel spacerLabel;

	private JButton savedOkButton, ipErrorOkButton, passErrorOkButton;
	private JLabel savedMsgLabel, errorLabel;

	private JPanel ipErrorPanel;
	private JPanel ipErrorCenter;
	private JPanel ipErrorMsgRow, ipErrorButtonRow;

	private JPanel portErrorPanel;
	private JPanel portErrorCenter;
	private JPanel portErrorMsgRow, portErrorButtonRow;

	private JButton ipRetryButton, portRetryButton;
	private JLabel ipErrorMsgLabel, portErrorMsgLabel;

	private JPanel savedPanel;
	private JPanel savedCenter;
	private JPanel savedMsgRow, savedButtonRow;

	private JPanel noConfPanel; // asks before deleting the configuration
	private JPanel noConfCenter;
	private JPanel noConfMsgRow, noConfButtonRow;
	private JLabel noConfLabel;
	private JButton noConfYesButton, noConfCancelButton;

	private JPanel errorPanel; // shows a validation error and a retry button
	private JPanel errorCenter;
	private JPanel errorMsgRow, errorButtonRow;
	private JButton errorRetryButton;

	private JPanel saveErrorPanel; // shows a save error and a retry button
	private JPanel saveErrorCenter;
	private JPanel saveErrorMsgRow, saveErrorButtonRow;
	public JButton saveErrorRetryButton;
	private JLabel saveErrorLabel;

	private JPanel disablePanel; // shown when the configuration is disabled
	private JPanel disableCenter;
	private JPanel disableMsgRow, disableButtonRow;
	private JButton disableRetryButton;
	private JLabel disableLabel;

	// values last loaded from the server

	public int confStatus;
	/**
	 * The authentication flag as last read from the server. A value of 1 ticks the box and unlocks
	 * the login and password fields in loadConfig.
	 */
	public int authEnabled = 0;
	/**
	 * The address, port, login and password exactly as the last successful fetch delivered them,
	 * after the address was turned into dotted form.
	 */
	private String loadedIp, loadedPort, loadedLogin, loadedPassword;

	/**
	 * Texts read from applet parameters in init. errorString starts empty and is overwritten by
	 * whichever validator fails, and the save handler then shows it on the error card.
	 */
	private String fromLabelText, toLabelText, subjectLabelText,
			 serverConfTitle, mailHeaderText, enableText,
			mailSyntaxMsg, fromStringMsg, fromToStringMsg, deleteConfText,
			yesText, youSureText, errorString = "", okText, tryAgainText,
			passwAuthText;
	
	// values taken from the fields when saving, restored after an error
	public int authEnabledFlag;
	/**
	 * The snapshot written by the save handler before any check. When restoreValues is true,
	 * loadConfig copies it back into the fields so that a rejected or unsaved entry is not lost.
	 */
	private String ipValue, portValue, loginValue, passwordValue;
	private String fromValue1, fromValue2, fromValue3, toValue1, toValue2,
			toValue3, subjectValue1, subjectValue2, subjectValue3;

	/**
	 * When true, the next loadConfig refills the fields from the snapshot and skips the server
	 * call, then resets this flag to false.
	 */
	private boolean restoreValues = false;
	// the error card shows a failed load, which Try again repeats
	private boolean loadFailed = false;

	/**
	 * Only creates the widgets. Their texts, layout and listeners are set in init, because that is
	 * where the applet parameters are read.
	 */
	public SMTPConfClient() {

		topPanel = new JPanel();
		headerBox1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		headerBox2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		headerBox3 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		centerGrid = new JPanel(new GridLayout(3, 1));
		entryPanel = new JPanel();
		buttonBar = new JPanel();

		authBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		authRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 2));
		authSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT));

		loginLabel = new JLabel();
		passwordLabel = new JLabel();
		loginField = new JTextField(new LengthLimitedDocument(64), "", 10);
		passwordField = new JPasswordField(new LengthLimitedDocument(64), "", 10);

		cardLayout = new CardLayout();
		cardPanel = new JPanel();

		saveButton = new JButton();
		cancelButton = new JButton();
		deleteButton = new JButton();
		spacerLabel = new JLabel("        ");

		savedOkButton = new JButton();
		ipErrorOkButton = new JButton();
		passErrorOkButton = new JButton();
		savedMsgLabel = new JLabel();
		errorLabel = new JLabel();

		ipErrorPanel = new JPanel();
		ipErrorCenter = new JPanel();
		ipErrorMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		ipErrorButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));

		portErrorPanel = new JPanel();
		portErrorCenter = new JPanel();
		portErrorMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		portErrorButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));

		ipRetryButton = new JButton();
		portRetryButton = new JButton();
		ipErrorMsgLabel = new JLabel();
		portErrorMsgLabel = new JLabel();

		savedPanel = new JPanel();
		savedCenter = new JPanel();
		savedMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		savedButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));

		noConfPanel = new JPanel();
		noConfCenter = new JPanel();
		noConfMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		noConfButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		noConfLabel = new JLabel();
		noConfYesButton = new JButton();
		noConfCancelButton = new JButton();

		errorPanel = new JPanel();
		errorCenter = new JPanel();
		errorMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		errorButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		errorRetryButton = new JButton();

		saveErrorPanel = new JPanel();
		saveErrorCenter = new JPanel();
		saveErrorMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		saveErrorButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		saveErrorRetryButton = new JButton();
		saveErrorLabel = new JLabel("");

		disablePanel = new JPanel();
		disableCenter = new JPanel();
		disableMsgRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		disableButtonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
		disableRetryButton = new JButton();
		disableLabel = new JLabel();
	}

	/**
	 * Builds the whole interface and calls loadConfig as its last step, so every card is already
	 * registered with cardLayout before the first showPanel.
	 */
	public final void init() {

		// code to read applet parameters from HTML file
		if (getDocumentBase() == null) {
			// Without a document base, init stops here, before any parameter is read or any card
			// is built.
			System.out.println("Failed reading DocumentBase");
			return;
		}
		// HOST lets the page send the XML-RPC calls to another host. When it is absent, the code
		// base host is used.
		host = getParameter("HOST");
		if (host == null)
			host = getCodeBase().getHost();

		okText = getParameter("ok");

		enableText = getParameter("enable");

		fromLabelText = getParameter("from");

		toLabelText = getParameter("to");

		deleteConfText = getParameter("del_conf");
		deleteButton.setText(deleteConfText);
		yesText = getParameter("yes");
		noConfYesButton.setText(yesText);
		noConfCancelButton.setText(getParameter("cancel"));
		youSureText = getParameter("you_sure");
		noConfLabel.setText(youSureText);
		subjectLabelText = getParameter("subject");

		mailSyntaxMsg = getParameter("mail_syntax");

		fromStringMsg = getParameter("fromstring");

		fromToStringMsg = getParameter("fromtostr");

		tryAgainText = getParameter("try_again");

		serverConfTitle = getParameter("server_conf");

		passwAuthText = getParameter("passw_aut");

		mailHeaderText = getParameter("mail_header");

		saveButton.setText(getParameter("save"));
		cancelButton.setText(getParameter("cancel"));

		ipLabel.setText(getParameter("iplabel"));
		// The leading spaces in the port, login and pass labels open a gap before each label
		// within its flow row.
		portLabel.setText("      " + getParameter("port"));

		loginLabel.setText("      " + getParameter("login"));
		passwordLabel.setText("      " + getParameter("pass"));
		// Uses the enable parameter as its text. The box is added to authRow below, together with
		// the login and password pairs.
		passwordEnableBox = new JCheckBox(enableText);
		savedMsgLabel.setText(getParameter("saved_succes"));
		savedOkButton.setText(okText);
		saveErrorRetryButton.setText(okText);
		ipErrorOkButton.setText(tryAgainText);
		ipRetryButton.setText(tryAgainText);
		portRetryButton.setText(tryAgainText);
		passErrorOkButton.setText(tryAgainText);
		errorRetryButton.setText(tryAgainText);
		ipErrorMsgLabel.setText(getParameter("msg1"));
		portErrorMsgLabel.setText(getParameter("msg2"));
		disableRetryButton.setText(tryAgainText);
		errorRetryButton.setText(tryAgainText);
		disableLabel = new JLabel(getParameter("disable"));
		fromLabel1.setText(fromLabelText);
		fromLabel2.setText(fromLabelText);
		fromLabel3.setText(fromLabelText);
		toLabel1.setText(toLabelText);
		toLabel2.setText(toLabelText);
		toLabel3.setText(toLabelText);
		subjectLabel1.setText(subjectLabelText);
		subjectLabel2.setText(subjectLabelText);
		subjectLabel3.setText(subjectLabelText);

		fromField1.setFont(new Font("Serif", Font.PLAIN, 11));
		fromField2.setFont(new Font("Serif", Font.PLAIN, 11));
		fromField3.setFont(new Font("Serif", Font.PLAIN, 11));
		toField1.setFont(new Font("Serif", Font.PLAIN, 11));
		toField2.setFont(new Font("Serif", Font.PLAIN, 11));
		toField3.setFont(new Font("Serif", Font.PLAIN, 11));
		subjectField1.setFont(new Font("Serif", Font.PLAIN, 11));
		subjectField2.setFont(new Font("Serif", Font.PLAIN, 11));
		subjectField3.setFont(new Font("Serif", Font.PLAIN, 11));
		// The background is shared through backgroundColor. The border grey (207, 207, 207) is the
		// same value used elsewhere as the background of locked login and password fields.
		backgroundColor = new Color(255, 255, 204);
		Color borderColor = new Color(207, 207, 207);
		getContentPane().setBackground(backgroundColor);
		getContentPane().setForeground(Color.black);
		cardPanel.setBorder(new LineBorder(borderColor, 2));

		getContentPane().setLayout(new BorderLayout());

		ipRow.add(ipLabel);
		ipRow.add(ipField);
		ipRow.add(portLabel);
		ipRow.add(portField);

		ipRow.setBackground(backgroundColor);
		topPanel.setBorder(new TitledBorder(new LineBorder(borderColor, 2),
				serverConfTitle));

		authBox.setBorder(new TitledBorder(new LineBorder(borderColor, 2),
				passwAuthText));
		topPanel.setLayout(new BorderLayout());

		authBox.setBackground(backgroundColor);
		authSpacer.setBackground(backgroundColor);
		authRow.setBackground(backgroundColor);

		authRow.add(passwordEnableBox);
		// Toggling the box only changes whether login and password can be edited, and sets their
		// background to white or grey. The text stays in the fields, and save sends both fields
		// either way, with authEnabledFlag telling the server which applies.
		passwordEnableBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Password enable/disenable");
				if ((getPasswordEnableBox(SMTPConfClient.this)).isSelected()) {
					getLoginField(SMTPConfClient.this).setEditable(true);
					getPasswordField(SMTPConfClient.this).setEditable(true);
					getLoginField(SMTPConfClient.this).setBackground(Color.white);
					getPasswordField(SMTPConfClient.this).setBackground(Color.white);
				} else {
					getLoginField(SMTPConfClient.this).setEditable(false);
					getPasswordField(SMTPConfClient.this).setEditable(false);
					getLoginField(SMTPConfClient.this).setBackground(
							new Color(207, 207, 207));
					getPasswordField(SMTPConfClient.this).setBackground(
							new Color(207, 207, 207));
					// Unticking the box also brings the entry card to the front.
					SMTPConfClient.this.showPanel("entry");
				}
			}
		});
		authRow.add(loginLabel);
		authRow.add(loginField);
		authRow.add(passwordLabel);
		authRow.add(passwordField);

		authBox.add(authRow);
		authBox.add(authSpacer);

		// Places the address and port row above the authentication box inside the titled server
		// section.
		topPanel.add(ipRow, BorderLayout.NORTH);
		topPanel.add(authBox, BorderLayout.CENTER);
		topPanel.setBackground(backgroundColor);
		passwordEnableBox.setBackground(backgroundColor);
		fromLabelRow1.add(fromLabel1);
		toLabelRow1.add(toLabel1);
		subjectLabelRow1.add(subjectLabel1);

		fromFieldRow1.add(fromField1);
		toFieldRow1.add(toField1);
		subjectFieldRow1.add(subjectField1);

		fromLabelRow2.add(fromLabel2);
		toLabelRow2.add(toLabel2);
		subjectLabelRow2.add(subjectLabel2);

		fromFieldRow2.add(fromField2);
		toFieldRow2.add(toField2);
		subjectFieldRow2.add(subjectField2);

		fromLabelRow3.add(fromLabel3);
		toLabelRow3.add(toLabel3);
		subjectLabelRow3.add(subjectLabel3);

		fromFieldRow3.add(fromField3);
		toFieldRow3.add(toField3);
		subjectFieldRow3.add(subjectField3);

		labelColumn1.add(fromLabelRow1);
		labelColumn1.add(toLabelRow1);
		labelColumn1.add(subjectLabelRow1);

		fieldColumn1.add(fromFieldRow1);
		fieldColumn1.add(toFieldRow1);
		fieldColumn1.add(subjectFieldRow1);

		labelColumn2.add(fromLabelRow2);
		labelColumn2.add(toLabelRow2);
		labelColumn2.add(subjectLabelRow2);

		fieldColumn2.add(fromFieldRow2);
		fieldColumn2.add(toFieldRow2);
		fieldColumn2.add(subjectFieldRow2);

		labelColumn3.add(fromLabelRow3);
		labelColumn3.add(toLabelRow3);
		labelColumn3.add(subjectLabelRow3);

		fieldColumn3.add(fromFieldRow3);
		fieldColumn3.add(toFieldRow3);
		fieldColumn3.add(subjectFieldRow3);

		// The number after each title matches the one the save handler puts into its error text.
		// For example, a failure in header 2 reads mailHeaderText + " 2:  " + errorString.
		headerBox1.setBorder(new TitledBorder(new LineBorder(borderColor, 2),
				mailHeaderText + " 1"));
		headerBox2.setBorder(new TitledBorder(new LineBorder(borderColor, 2),
				mailHeaderText + " 2"));

		headerBox3.setBorder(new TitledBorder(new LineBorder(borderColor, 2),
				mailHeaderText + " 3"));

		headerBox1.setBackground(backgroundColor);
		headerBox2.setBackground(backgroundColor);
		headerBox3.setBackground(backgroundColor);

		fromLabelRow1.setBackground(backgroundColor);
		toLabelRow1.setBackground(backgroundColor);
		subjectLabelRow1.setBackground(backgroundColor);

		fromFieldRow1.setBackground(backgroundColor);
		toFieldRow1.setBackground(backgroundColor);
		subjectFieldRow1.setBackground(backgroundColor);

		fromLabelRow2.setBackground(backgroundColor);
		toLabelRow2.setBackground(backgroundColor);
		subjectLabelRow2.setBackground(backgroundColor);

		fromFieldRow2.setBackground(backgroundColor);
		toFieldRow2.setBackground(backgroundColor);
		subjectFieldRow2.setBackground(backgroundColor);

		fromLabelRow3.setBackground(backgroundColor);
		toLabelRow3.setBackground(backgroundColor);
		subjectLabelRow3.setBackground(backgroundColor);

		fromFieldRow3.setBackground(backgroundColor);
		toFieldRow3.setBackground(backgroundColor);
		subjectFieldRow3.setBackground(backgroundColor);

		headerBox1.add(labelColumn1);
		headerBox1.add(fieldColumn1);

		headerBox2.add(labelColumn2);
		headerBox2.add(fieldColumn2);

		headerBox3.add(labelColumn3);
		headerBox3.add(fieldColumn3);

		entryPanel.setLayout(new BorderLayout());
		entryPanel.setBackground(backgroundColor);
		centerGrid.add(headerBox1);
		centerGrid.add(headerBox2);
		centerGrid.add(headerBox3);
		buttonBar.add(saveButton);

		// Save runs in a fixed order. It snapshots every field, checks the address and then the
		// port, encodes both, checks headers 1, 2 and 3 in turn, and calls smtp.saveConf last. Any
		// failure shows a card and returns before the server is contacted.
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The snapshot is taken before validation, so a Try again button can put back what
				// was typed by way of restoreValues and loadConfig.
				setIpValue(SMTPConfClient.this, getIpField(SMTPConfClient.this).getText());
				setPortValue(SMTPConfClient.this, getPortField(SMTPConfClient.this).getText());
				setLoginValue(SMTPConfClient.this, getLoginField(SMTPConfClient.this).getText());
				setPasswordValue(SMTPConfClient.this, getPasswordField(SMTPConfClient.this).getText());

				// authEnabledFlag follows the checkbox at the moment of saving, and loadConfig
				// uses it to restore the box after an error.
				if ((getPasswordEnableBox(SMTPConfClient.this)).isSelected())
					authEnabledFlag = 1;
				else
					authEnabledFlag = 0;
				setFromValue1(SMTPConfClient.this, getFromField1(SMTPConfClient.this).getText());
				setFromValue2(SMTPConfClient.this, getFromField2(SMTPConfClient.this).getText());
				setFromValue3(SMTPConfClient.this, getFromField3(SMTPConfClient.this).getText());
				// To 1 is trimmed before it is stored, so surrounding spaces are dropped from what
				// is sent and restored. To 2 and To 3 are stored as typed.
				setToValue1(SMTPConfClient.this, (getToField1(SMTPConfClient.this).getText()).trim());
				setToValue2(SMTPConfClient.this, getToField2(SMTPConfClient.this).getText());
				setToValue3(SMTPConfClient.this, getToField3(SMTPConfClient.this).getText());
				setSubjectValue1(SMTPConfClient.this, getSubjectField1(SMTPConfClient.this).getText());
				setSubjectValue2(SMTPConfClient.this, getSubjectField2(SMTPConfClient.this).getText());
				setSubjectValue3(SMTPConfClient.this, getSubjectField3(SMTPConfClient.this).getText());
				System.out.println("save pressed");
				Vector myVector = new Vector();
				// The address is checked first, so when both the address and the port are invalid,
				// only the address card appears.
				if (!isValidIp(getIpValue(SMTPConfClient.this))) {
					// Inform the user that the ip is invalid
					showPanel("iperror");
					return;
				}
				if (!isValidPort(getPortValue(SMTPConfClient.this))) {
					// Inform the user that the port is invalid
					showPanel("port");
					return;
				}

				long ip = ipToLong(getIpValue(SMTPConfClient.this));
				int port = Integer.parseInt(getPortValue(SMTPConfClient.this));

				Integer ipResult = new Integer((int) ip);
				Integer portResult = new Integer(port);
				// The vector order is the wire format: address, port, auth flag, login and
				// password, then a header flag, then From, To and Subject for headers 1, 2 and 3.
				// loadConfig reads the smtp.getConf reply in this same order, after a leading
				// status.
				myVector.addElement(ipResult);
				myVector.addElement(portResult);
				myVector.addElement(new Integer(authEnabledFlag));
				myVector.addElement(new String(getLoginValue(SMTPConfClient.this)));
				myVector.addElement(new String(getPasswordValue(SMTPConfClient.this)));
				// one bit per mail header with a sender
				int headerFlag = 0;
				// For example, From 1 and From 3 filled with From 2 empty give 1 + 4 = 5.
				if ((getFromValue1(SMTPConfClient.this).length()) > 0)
					headerFlag = headerFlag + 1;
				if ((getFromValue2(SMTPConfClient.this).length()) > 0)
					headerFlag = headerFlag + 2;
				if ((getFromValue3(SMTPConfClient.this).length()) > 0)
					headerFlag = headerFlag + 4;
				System.out.println("Header:" + headerFlag);
				myVector.addElement(new Integer(headerFlag));
				// Values are appended only as each header passes. The first header that fails puts
				// its number and errorString on the error card and returns, so the partly filled
				// vector is never sent.
				if (isValidAddressPair(getFromValue1(SMTPConfClient.this), getToValue1(SMTPConfClient.this))) {
					myVector.addElement(new String(getFromValue1(SMTPConfClient.this)));
					myVector.addElement(new String(getToValue1(SMTPConfClient.this)));
					myVector.addElement(new String(getSubjectValue1(SMTPConfClient.this)));
					if (isValidAddressPair(getFromValue2(SMTPConfClient.this),
							getToValue2(SMTPConfClient.this))) {
						myVector.addElement(new String(getFromValue2(SMTPConfClient.this)));
						myVector.addElement(new String(getToValue2(SMTPConfClient.this)));
						myVector.addElement(new String(getSubjectValue2(SMTPConfClient.this)));
						if (isValidAddressPair(getFromValue3(SMTPConfClient.this),
								getToValue3(SMTPConfClient.this))) {
							myVector.addElement(new String(getFromValue3(SMTPConfClient.this)));
							myVector.addElement(new String(getToValue3(SMTPConfClient.this)));
							myVector.addElement(new String(getSubjectValue3(SMTPConfClient.this)));
						} else {
							System.out.println("Error String is:"+ getErrorString(SMTPConfClient.this));
							// getErrorString holds the message set by the validator that just
							// failed: the pair, sender, address or domain check.
							getErrorLabel(SMTPConfClient.this).setText(getHeaderTitle(SMTPConfClient.this)+ " 3:  "+ getErrorString(SMTPConfClient.this));
							showPanel("error");
							return;
						}
					} else {
						System.out.println("Error String is:"+ getErrorString(SMTPConfClient.this));
						getErrorLabel(SMTPConfClient.this).setText(getHeaderTitle(SMTPConfClient.this)+ " 2:  "+ getErrorString(SMTPConfClient.this));
						showPanel("error");
						return;
					}
				} else {
					System.out.println("Error String is:"+ getErrorString(SMTPConfClient.this));
					getErrorLabel(SMTPConfClient.this).setText(getHeaderTitle(SMTPConfClient.this)+ " 1:  "+ getErrorString(SMTPConfClient.this));
					showPanel("error");
					return;
				}

				System.out.println("smtp configuration ...");
				// A non-zero result is turned into an exception, so it reaches the same save error
				// card as a transport failure.
				try {
					System.out.println("zack1 ...");
					// maskPassword puts **** in place of the password in a copy before logging.
					// The vector that is sent keeps the real value.
					System.out.println("Saving these values:" + maskPassword(myVector));
					// getServerUrl returns the address built by the last fetching loadConfig.
					XmlRpcClient server = new XmlRpcClient(
							getServerUrl());

					System.out.println("zack1 ...");
					// The cast expects an Integer reply. Any other type raises ClassCastException,
					// which the generic catch below shows on the save error card.
					Integer result = (Integer) server.execute(
							"smtp.saveConf", myVector );
					System.out.println("zack3 ...");
					// Print out the result
					if (result.intValue() == 0) {
						System.out.println("save successfull");
					}
					else throw new Exception("smtp.saveConf returned " + result);

				} catch (XmlRpcException xmlrpce) {
					System.err.println("JavaClient: XML-RPC Fault #"
							+ Integer.toString(xmlrpce.code) + ": "
							+ xmlrpce.toString());
					// The fault code and text go on the save error card, whose button restores the
					// typed values rather than fetching.
					getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: XML-RPC Fault #" + Integer.toString(xmlrpce.code)
							+ ": " + xmlrpce.toString());
					showPanel("saveerror");
					return;
				} catch (Exception e1) {
					System.err.println("JavaClient: " + e1.toString());
					getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: " + e1.toString());
					showPanel("saveerror");
					return;
				}
				System.out.println(maskPassword(myVector).toString());
				// Reached only when the result is 0. The saved card's OK button then fetches
				// again, so the form shows what the server now holds.
				showPanel("saved");
			}
		});

		buttonBar.add(cancelButton);
		// Cancel discards the edits by fetching the stored configuration again.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				System.out.println("Cancel pressed");

				loadConfig();

			}
		});
		buttonBar.add(spacerLabel);
		
		buttonBar.add(deleteButton);
		// Delete only asks for confirmation. The noconf card's Yes button does the writing.
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				showPanel("noconf");

			}
		});
		System.out.println("test 4:");

		buttonBar.setBackground(backgroundColor);
		entryPanel.add(topPanel, BorderLayout.NORTH);
		entryPanel.add(centerGrid, BorderLayout.CENTER);
		entryPanel.add(buttonBar, BorderLayout.SOUTH);

		savedPanel.setBorder(new LineBorder(borderColor, 2));
		// Each message card puts a two-row grid (message, then button) in the south of a
		// BorderLayout with 50-pixel gaps, which leaves the area above it empty.
		savedPanel.setLayout(new BorderLayout(50, 50));
		savedPanel.setBackground(backgroundColor);
		savedPanel.setSize(100, 100);
		savedCenter.setBackground(backgroundColor);
		savedMsgRow.setBackground(backgroundColor);
		savedButtonRow.setBackground(backgroundColor);
		savedCenter.setLayout(new GridLayout(2, 1));
		savedMsgRow.add(savedMsgLabel);

		savedButtonRow.add(savedOkButton);
		System.out.println("test 5:");
		// Fetches the configuration again, without restoring the snapshot.
		savedOkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Saved pressed");
				loadConfig();
			}
		});

		savedCenter.add(savedMsgRow);
		savedCenter.add(savedButtonRow);
		savedPanel.add(savedCenter, "South");

		errorPanel.setBorder(new LineBorder(borderColor, 2));
		errorPanel.setLayout(new BorderLayout(50, 50));
		errorPanel.setBackground(backgroundColor);
		errorCenter.setBackground(backgroundColor);
		errorMsgRow.setBackground(backgroundColor);
		errorButtonRow.setBackground(backgroundColor);
		errorCenter.setLayout(new GridLayout(2, 1));

		errorMsgRow.add(errorLabel);
		errorButtonRow.add(errorRetryButton);
		// The error card serves two cases. After a validation error from save the typed values
		// must come back; after a failed load they must not. loadFailed tells the two apart and is
		// cleared here, so a later validation error restores again.
		errorRetryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Try again pressed(error)");
				setRestoreValues(SMTPConfClient.this, !loadFailed);
				loadFailed = false;
				loadConfig();
			}
		});

		errorCenter.add(errorMsgRow);
		errorCenter.add(errorButtonRow);
		errorPanel.add(errorCenter, BorderLayout.SOUTH);

		noConfPanel.setBorder(new LineBorder(borderColor, 2));
		noConfPanel.setLayout(new BorderLayout(50, 50));
		noConfPanel.setBackground(backgroundColor);
		noConfPanel.setSize(100, 100);
		noConfCenter.setBackground(backgroundColor);
		noConfMsgRow.setBackground(backgroundColor);
		noConfButtonRow.setBackground(backgroundColor);
		noConfCenter.setLayout(new GridLayout(2, 1));
		noConfMsgRow.add(noConfLabel);

		noConfButtonRow.add(noConfYesButton);
		System.out.println("test 5:");
		// Writes an empty configuration using the same 15-element layout as save: address 0, port
		// 25, auth 0, empty login and password, header flag 0, and nine empty header strings. It
		// then fetches, so the form shows the result.
		noConfYesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// saves an empty configuration
				Vector tempVector = new Vector();
				Integer noIp = new Integer(0);
				Integer defaultPort = new Integer(25);
				Integer none = new Integer(0);

				tempVector.addElement(noIp);
				tempVector.addElement(defaultPort);
				tempVector.addElement(none);
				tempVector.addElement(new String(""));
				tempVector.addElement(new String(""));
				tempVector.addElement(none);// HeaderFlag
				// Nine is three headers times From, To and Subject.
				for (int i = 0; i < 9; i++)
					tempVector.addElement(new String(""));

				System.out.println("smtp configuration ...");
				try {
					System.out.println("zack1 ...");
					System.out.println("Saving these values:" + tempVector);
					XmlRpcClient server = new XmlRpcClient(
							getServerUrl());

					System.out.println("zack1 ...");
					Integer result = (Integer) server.execute(
							"smtp.saveConf", tempVector);
					System.out.println("zack3 ...");
					// Print out the result
					if (result.intValue() == 0) {
						System.out.println("save successfull");
					}
					else throw new Exception("smtp.saveConf returned " + result);

				} catch (XmlRpcException xmlrpce) {
					System.err.println("JavaClient: XML-RPC Fault #"
							+ Integer.toString(xmlrpce.code) + ": "
							+ xmlrpce.toString());
					getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: XML-RPC Fault #" + Integer.toString(xmlrpce.code)
							+ ": " + xmlrpce.toString());
					showPanel("saveerror");
					return;
				} catch (Exception e1) {
					System.err.println("JavaClient: " + e1.toString());
					getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: " + e1.toString());
					showPanel("saveerror");
					return;
				}
				System.out.println(tempVector.toString());

				// Reached only after a 0 reply. Because restoreValues is false here, this call
				// fetches from the server.
				loadConfig();
			}
		});

		noConfButtonRow.add(noConfCancelButton);
		// Leaves the stored configuration untouched and fetches it again.
		noConfCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Default pressed");
				loadConfig();
			}
		});

		noConfCenter.add(noConfMsgRow);
		noConfCenter.add(noConfButtonRow);
		noConfPanel.add(noConfCenter, BorderLayout.SOUTH);

		System.out.println("test 6.1:");
		saveErrorPanel.setBorder(new LineBorder(borderColor, 2));
		saveErrorPanel.setLayout(new BorderLayout(50, 50));
		saveErrorPanel.setBackground(backgroundColor);
		saveErrorPanel.setSize(100, 100);
		saveErrorCenter.setBackground(backgroundColor);
		saveErrorMsgRow.setBackground(backgroundColor);
		saveErrorButtonRow.setBackground(backgroundColor);
		saveErrorCenter.setLayout(new GridLayout(2, 1));
		saveErrorMsgRow.add(saveErrorLabel);

		saveErrorButtonRow.add(saveErrorRetryButton);
		System.out.println("test 5:");
		// Restores the typed values instead of fetching, so the user can correct them and save
		// again.
		saveErrorRetryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Save Error pressed");
				setRestoreValues(SMTPConfClient.this, true);
				loadConfig();
			}
		});

		saveErrorCenter.add(saveErrorMsgRow);
		saveErrorCenter.add(saveErrorButtonRow);
		saveErrorPanel.add(saveErrorCenter, BorderLayout.SOUTH);

		ipErrorPanel.setBorder(new LineBorder(borderColor, 2));
		ipErrorPanel.setLayout(new BorderLayout(50, 50));
		ipErrorPanel.setBackground(backgroundColor);
		ipErrorCenter.setBackground(backgroundColor);
		ipErrorMsgRow.setBackground(backgroundColor);
		ipErrorButtonRow.setBackground(backgroundColor);
		ipErrorCenter.setLayout(new GridLayout(2, 1));
		ipErrorMsgRow.add(ipErrorMsgLabel);

		ipErrorButtonRow.add(ipRetryButton);
		// Address errors come from the save handler, so Try again restores what was typed for
		// correction.
		ipRetryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Try again pressed(wrong ip)");
				setRestoreValues(SMTPConfClient.this, true);
				loadConfig();
			}
		});

		ipErrorCenter.add(ipErrorMsgRow);
		ipErrorCenter.add(ipErrorButtonRow);
		ipErrorPanel.add(ipErrorCenter, BorderLayout.SOUTH);

		portErrorPanel.setBorder(new LineBorder(borderColor, 2));
		portErrorPanel.setLayout(new BorderLayout(50, 50));
		portErrorPanel.setBackground(backgroundColor);
		portErrorCenter.setBackground(backgroundColor);
		portErrorMsgRow.setBackground(backgroundColor);
		portErrorButtonRow.setBackground(backgroundColor);
		portErrorCenter.setLayout(new GridLayout(2, 1));
		portErrorMsgRow.add(portErrorMsgLabel);
		portErrorButtonRow.add(portRetryButton);
		// The same as for the address card: the typed values come back instead of being fetched.
		portRetryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Try again pressed(wrong ip)");
				setRestoreValues(SMTPConfClient.this, true);
				loadConfig();
			}
		});

		portErrorCenter.add(portErrorMsgRow);
		portErrorCenter.add(portErrorButtonRow);
		portErrorPanel.add(portErrorCenter, BorderLayout.SOUTH);

		disablePanel.setBorder(new LineBorder(borderColor, 2));
		disablePanel.setLayout(new BorderLayout(50, 50));
		disablePanel.setBackground(backgroundColor);
		disableCenter.setBackground(backgroundColor);
		disableMsgRow.setBackground(backgroundColor);
		disableButtonRow.setBackground(backgroundColor);
		disableCenter.setLayout(new GridLayout(2, 1));
		disableMsgRow.add(disableLabel);
		disableButtonRow.add(disableRetryButton);
		// Fetches again without restoring. The disable card only follows a load that returned
		// status 0, and the status may have changed since.
		disableRetryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Try again pressed");
				loadConfig();
			}
		});

		disableCenter.add(disableMsgRow);
		disableCenter.add(disableButtonRow);
		disablePanel.add(disableCenter, BorderLayout.SOUTH);

		// These names are the ones showPanel and the handlers use. CardLayout.show with a name
		// that was never added leaves the current card visible.
		cardPanel.setLayout(cardLayout);
		cardPanel.add("entry", entryPanel);

		cardPanel.add("saved", savedPanel);
		cardPanel.add("iperror", ipErrorPanel);
		cardPanel.add("saveerror", saveErrorPanel);
		cardPanel.add("error", errorPanel);
		cardPanel.add("noconf", noConfPanel);
		cardPanel.add("port", portErrorPanel);
		cardPanel.add("disable", disablePanel);
		System.out.println("test 9:");
		getContentPane().add(cardPanel, "Center");
		System.out.println("test 10:");
		// The first fetch. restoreValues is still false, so this call contacts the server and sets
		// serverUrl.
		loadConfig();
	}

	// Copy of the save parameters with the password (index 4) masked, for logging
	private static Vector maskPassword(Vector params) {
		Vector copy = new Vector(params);
		if (copy.size() > 4)
			copy.setElementAt("****", 4);
		return copy;
	}

	/**
	 * Switches the card, then moves focus to that card's button where one is listed in the chain
	 * below. Any other name only switches the card.
	 */
	public final void showPanel(String choice) {

		cardLayout.show(cardPanel, choice);
		if (choice.equals("saved"))
			savedOkButton.requestFocus();
		else if (choice.equals("iperror"))
			ipErrorOkButton.requestFocus();
		else if (choice.equals("passerror"))
			passErrorOkButton.requestFocus();
		else if (choice.equals("disable"))
			disableRetryButton.requestFocus();
		else if (choice.equals("error"))
			errorRetryButton.requestFocus();
		else if (choice.equals("noconf"))
			noConfCancelButton.requestFocus();

	}

	/**
	 * Has two modes. With restoreValues set, it refills the fields from the save snapshot and
	 * shows the entry card without any network call. Otherwise it calls smtp.getConf and applies
	 * the reply, or shows the disable or error card.
	 */
	public final void loadConfig() {
		if (restoreValues == true) {
			ipField.setText(ipValue);
			portField.setText(portValue);
			loginField.setText(loginValue);
			passwordField.setText(passwordValue);
			fromField1.setText(fromValue1);
			fromField2.setText(fromValue2);
			fromField3.setText(fromValue3);
			subjectField1.setText(subjectValue1);
			subjectField2.setText(subjectValue2);
			subjectField3.setText(subjectValue3);
			toField1.setText(toValue1);
			toField2.setText(toValue2);
			toField3.setText(toValue3);

			// Only the checkbox state is restored here. Whether login and password can be edited
			// stays as the last load or toggle left it.
			if (authEnabledFlag == 1)
				passwordEnableBox.setSelected(true);
			else
				passwordEnableBox.setSelected(false);

			showPanel("entry");
			// Cleared after use, so the following Cancel, OK or retry fetches from the server
			// again.
			restoreValues = false;
		} else {

			System.out.println("test 11:");
			// The address is rebuilt on every fetch from host, and the save handlers reuse it
			// through getServerUrl.
			serverUrl = "http://" + host
					+ "/unsecure/embedded/xmlrpc";
			try {
				XmlRpcClient server = new XmlRpcClient(serverUrl);
				Vector params = new Vector();

				// smtp.getConf takes no parameters. Its reply is read strictly in order with
				// nextElement: status, address, port, auth flag, login, password, header flag,
				// then From, To and Subject for headers 1 to 3. A shorter reply throws
				// NoSuchElementException, which the generic catch shows on the error card.
				Vector resultVector = (Vector) server.execute("smtp.getConf",
						params);
				Enumeration iterateResult = resultVector.elements();
				confStatus = Integer.parseInt((iterateResult.nextElement())
						.toString());
				System.out.println("test 12:");
				// Status 0 shows the disable card. Status 1 loads the values read-only, with all
				// three buttons off. Any other value loads them editable, with login and password
				// locked until an auth flag of 1 or the checkbox unlocks them.
				if (confStatus != 0) {
					if (confStatus == 1) {
						saveButton.setEnabled(false);
						cancelButton.setEnabled(false);
						deleteButton.setEnabled(false);
						ipField.setEditable(false);
						portField.setEditable(false);
						loginField.setEditable(false);
						passwordField.setEditable(false);
						passwordEnableBox.setEnabled(false);
						fromField1.setEnabled(false);
						fromField2.setEnabled(false);
						fromField3.setEnabled(false);
						toField1.setEnabled(false);
						toField2.setEnabled(false);
						toField3.setEnabled(false);
						subjectField1.setEnabled(false);
						subjectField2.setEnabled(false);
						subjectField3.setEnabled(false);
						passwordEnableBox.setEnabled(false);
					} else {
						saveButton.setEnabled(true);
						cancelButton.setEnabled(true);
						deleteButton.setEnabled(true);
						ipField.setEditable(true);
						portField.setEditable(true);
						loginField.setEditable(false);
						passwordField.setEditable(false);
						loginField.setBackground(new Color(207, 207, 207));
						passwordField.setBackground(new Color(207, 207, 207));
						passwordEnableBox.setEnabled(true);
						fromField1.setEnabled(true);
						fromField2.setEnabled(true);
						fromField3.setEnabled(true);
						toField1.setEnabled(true);
						toField2.setEnabled(true);
						toField3.setEnabled(true);
						subjectField1.setEnabled(true);
						subjectField2.setEnabled(true);
						subjectField3.setEnabled(true);
						passwordEnableBox.setEnabled(true);
						passwordEnableBox.setSelected(false);
					}
					System.out.println("test 13:");

					// The address arrives as a signed 32-bit number, as save sends it (see
					// longToIp). Text that does not parse as an int throws and ends on the error
					// card.
					String confIp = (iterateResult.nextElement()).toString();
					loadedIp = longToIp(Integer.parseInt(confIp));

					// Setting the values from Options
					ipField.setText(loadedIp);
					loadedPort = (iterateResult.nextElement()).toString();
					// Setting the values from Options
					portField.setText(loadedPort);
					authEnabled = Integer
							.parseInt((iterateResult.nextElement()).toString());
					if (authEnabled == 1) {
						passwordEnableBox.setSelected(true);
						loginField.setBackground(Color.white);
						passwordField.setBackground(Color.white);
						// Even when auth is on, login and password become editable only if the
						// status is not 1, which keeps the read-only view locked.
						loginField.setEditable(confStatus != 1);
						passwordField.setEditable(confStatus != 1);
					}

					loadedLogin = (iterateResult.nextElement()).toString();

					// Setting the values from Options
					loginField.setText(loadedLogin);

					loadedPassword = (iterateResult.nextElement()).toString();

					// Setting the values from Options

					passwordField.setText(loadedPassword);
					// header flag, not used when loading
					Integer.parseInt((iterateResult.nextElement()).toString());

					// The header flag just read only moves the enumeration on. All three headers
					// are filled in whether or not their From is empty.
					fromField1.setText((iterateResult.nextElement()).toString());
					toField1.setText((iterateResult.nextElement()).toString());
					subjectField1
							.setText((iterateResult.nextElement()).toString());
					fromField2.setText((iterateResult.nextElement()).toString());
					toField2.setText((iterateResult.nextElement()).toString());
					subjectField2
							.setText((iterateResult.nextElement()).toString());
					fromField3.setText((iterateResult.nextElement()).toString());
					toField3.setText((iterateResult.nextElement()).toString());
					subjectField3
							.setText((iterateResult.nextElement()).toString());

					System.out.println("get successfull");
					showPanel("entry");
					return;

				} else { // disable UI

					// Status 0 leaves the form untouched and shows only the disable message with
					// its retry button.
					showPanel("disable");

					return;
				}

			} catch (XmlRpcException xmlrpce) {
				// JavaClient: XML-RPC Fault
				String errorMessage = "JavaClient: XML-RPC Fault #"
						+ Integer.toString(xmlrpce.code) + ": "
						+ xmlrpce.toString();
				System.err.println("JavaClient: XML-RPC Fault #"
						+ Integer.toString(xmlrpce.code) + ": "
						+ xmlrpce.toString());

				// errorLabel is shared with the validation errors of save. loadFailed marks this
				// use, so Try again fetches instead of restoring a snapshot.
				errorLabel.setText(errorMessage);
				loadFailed = true;
				showPanel("error");
				return;
			} catch (Exception e) {
				// Other errors
				String errorMessage = "JavaClient: " + e.toString();
				System.err.println("JavaClient: " + e.toString());

				errorLabel.setText(errorMessage);
				loadFailed = true;
				showPanel("error");
				return;
			}

		}

	}

	// Converts a packed IPv4 address to dotted notation
	public static String longToIp(long i) {
		// Takes the int-range value that save stores. For a negative value, i >> 24 lies between
		// -128 and -1, and adding 256 gives the first octet. For example, -1062731510 >> 24 = -64,
		// and -64 + 256 = 192, while the masked lower bytes give 168, 1 and 10.
		String ipResult;
		if ((i >> 24) < 0)
			ipResult = ((i >> 24) + 256) + "." + ((i >> 16) & 0xff) + "." + ((i >> 8) & 0xff) + "." + (i & 0xff);
		else
			ipResult = (i >> 24) + "." + ((i >> 16) & 0xff) + "." + ((i >> 8) & 0xff) + "." + (i & 0xff);
		return ipResult;
	}

	// Packs a dotted IPv4 address into a number
	public static long ipToLong(String ip) {
		StringTokenizer myTokenizer = new StringTokenizer(ip, ".");
		int tempIp;
		String tempString = "";
		while (myTokenizer.hasMoreTokens()) {

			tempIp = Integer.parseInt((myTokenizer.nextToken().trim()));
			tempString = tempString
					+ ((Integer.toHexString(tempIp).length() == 1) ? ("0" + Integer
							.toHexString(tempIp))
							: Integer.toHexString(tempIp));
		}
		return Long.parseLong(tempString, 16);
	}

	public static boolean isValidIp(String ip) {
		if (ip.equals("127.0.0.1")) {
			return false;

		} else {
			// Counting dots first rejects forms such as 1.2.3 or 1.2.3.4.5. A form with an empty
			// part, such as 1..2.3, passes this count, but the tokenizer then skips the empty
			// piece and yields three tokens, so the fourth nextElement throws and the method
			// returns false.
			if (countChar(ip, '.') != 3)
				return false; // It doesnt contain 3 points
			// Start checking
			StringTokenizer myTokenizer = new StringTokenizer(ip, ".");
			int i = 0;
			int j = 0;
			int k = 0;
			int l = 0;

			try {
				// Each part is trimmed before parsing, so spaces around an octet are allowed. Any
				// non-numeric part throws and returns false.
				i = Integer.parseInt(((String) myTokenizer.nextElement())
						.trim());
				j = Integer.parseInt(((String) myTokenizer.nextElement())
						.trim());
				k = Integer.parseInt(((String) myTokenizer.nextElement())
						.trim());
				l = Integer.parseInt(((String) myTokenizer.nextElement())
						.trim());
			}

			catch (Exception e) {
				return false;
			} // An exeption is thrown if even one of the four parts is not a
			// valid int
			// If any of these is outside the limits return false;
			if (i < 0 || i >= 224)
				return false;
			if (j < 0 || j > 255)
				return false;
			if (k < 0 || k > 255)
				return false;
			if (l < 0 || l > 255)
				return false;
			return true;
		}
	}

	/**
	 * Counts the occurrences of c by scanning the whole string. An empty text gives 0.
	 */
	private static int countChar(final String text, final char c) {

		int index = 0;
		int total = 0;

		while (index < text.length()) {

			if (text.charAt(index) == c)
				total += 1;
			index += 1;
		}
		return total;
	}

	/**
	 * Accepts 1 to 65535. Empty, non-numeric or out-of-int text fails to parse and returns false,
	 * and so do 0 and negative numbers.
	 */
	public static boolean isValidPort(String port) {
		int portNumber = 0;
		try {
			portNumber = Integer.parseInt(port);

		}

		catch (Exception e) {
			return false;
		}
		if (portNumber <= 0 || (portNumber) > 65535)
			return false;
		return true;

	}

	/**
	 * Allows only ASCII digits, letters and - . @ _. The three range tests let through 0-9
	 * (between / and :), a-z (between ` and {), and @ with A-Z (between ? and [). For example,
	 * "alarm@host" passes and "a b" fails on the space. An empty text passes.
	 */
	public final boolean isValidFromName(String from) {

		char ch = 'a';
		for (int i = 0; i < from.length(); i++) {
			ch = from.charAt(i);
			if (
			(ch != '-') && (ch != '.') && (ch != '@') && (ch != '_')
					&& ((ch <= '/') || (ch >= ':'))
					&& ((ch <= '`') || (ch >= '{'))
					&& ((ch <= '?') || (ch >= '['))) {
				errorString = fromStringMsg;
				return false;
			}
		}
		return true;
	}

	/**
	 * When both values are empty, the header counts as unused and passes. When only one is filled,
	 * the check fails with fromToStringMsg. When both are filled, they must pass the sender check
	 * and the list check, and those set their own errorString on failure.
	 */
	public final boolean isValidAddressPair(String from, String to) {

		if ( (from.length() >= 1) && (to.length() >= 1)) {

			if (isValidFromName(from) && areValidMailList(to))
			{
				return true;
			} else
				return false;
		} else if ( (from.length() == 0) && (to.length() == 0))
			return true;
		else {
			errorString = fromToStringMsg;
			return false;
		}
	}

	// Checks a comma-separated list of mail addresses
	public final boolean areValidMailList(String mailTo) {
		StringTokenizer myTokenizer = new StringTokenizer(mailTo, ",");
		String mail = null;
		String trimmedMail = null;
		while (myTokenizer.hasMoreTokens()) {
			mail = (String) myTokenizer.nextElement();
			trimmedMail = mail.trim();
			System.out.println("one mail " );
			if (!isValidEmail(trimmedMail))
				return false;
		}
		return true;
	}

	public final boolean isValidEmail(String email) {

		StringTokenizer myTokenizer;
		try {
			myTokenizer = new StringTokenizer(email, "@");

			String emailPart1 = (String) myTokenizer.nextElement();
			String emailPart2 = (String) myTokenizer.nextElement();

			if (emailPart1.length() >= 1 && emailPart2.length() >= 3)
			{
				System.out.println("second part extension is" + emailPart2);
				char ch;
				for (int i = 0; i < emailPart1.length(); i++) {
					ch = emailPart1.charAt(i);
					if ((ch != '-') && (ch != '.') && (ch != '_')
							&& ((ch <= '/') || (ch >= ':'))
							&& ((ch <= '`') || (ch >= '{'))
							&& ((ch <= '?') || (ch >= '['))) {
						System.out
								.println("Email(first part) is Not alphanumeric or '.' or '_' ");
						errorString = mailSyntaxMsg;
						return false;
					}
				}
				for (int i = 0; i < emailPart2.length(); i++) {
					ch = emailPart2.charAt(i);
					if ((ch != '-') && (ch != '.') && (ch != '_')
							&& ((ch <= '/') || (ch >= ':'))
							&& ((ch <= '`') || (ch >= '{'))
							&& ((ch <= '?') || (ch >= '['))) {
						System.out
								.println("Email(second part) is Not alphanumeric or '.' or '-' ");
						errorString = mailSyntaxMsg;
						return false;
					}
				}
				if (!isValidDomain(emailPart2))
					return false;

				return true;
			}
			else {
				errorString = mailSyntaxMsg;
				return false;
			}
		}

		catch (NoSuchElementException e) {
			System.out.println("NoSuchElementException called:");
			errorString = mailSyntaxMsg;
			return false;
		}
	}

	/**
	 * Needs at least two dot-separated pieces. For example, "mail.org" passes, while "localhost"
	 * throws on the second nextElement and fails with mailSyntaxMsg.
	 */
	public final boolean isValidDomain(String domain) {

		StringTokenizer myTokenizer;
		try {
			myTokenizer = new StringTokenizer(domain, ".");

			String domainPart1 = (String) myTokenizer.nextElement();
			String domainPart2 = (String) myTokenizer.nextElement();
			if (domainPart1.length() < 1 || domainPart2.length() < 1)
				return false;
			return true;
		}

		catch (NoSuchElementException e) {
			System.out.println("NoSuchElementException called:");
			errorString = mailSyntaxMsg;
			return false;
		}
	}

	/**
	 * These static accessors take the instance explicitly. The listener classes inside init reach
	 * the private fields through them.
	 */
	public static JCheckBox getPasswordEnableBox(SMTPConfClient instance) {
		return instance.passwordEnableBox;
	}

	public static JTextField getLoginField(SMTPConfClient instance) {
		return instance.loginField;
	}

	public static JPasswordField getPasswordField(SMTPConfClient instance) {
		return instance.passwordField;
	}

	public static JTextField getIpField(SMTPConfClient instance) {
		return instance.ipField;
	}

	/**
	 * The set*Value methods write the save snapshot that loadConfig copies back when restoreValues
	 * is true.
	 */
	public static void setIpValue(SMTPConfClient instance, String newIpValue) {
		instance.ipValue = newIpValue;
	}

	public static JTextField getPortField(SMTPConfClient instance) {
		return instance.portField;
	}

	public static void setPortValue(SMTPConfClient instance,
			String newPortValue) {
		instance.portValue = newPortValue;
	}

	public static void setLoginValue(SMTPConfClient instance,
			String newLoginValue) {
		instance.loginValue = newLoginValue;
	}

	public static void setPasswordValue(SMTPConfClient instance,
			String newPasswordValue) {
		instance.passwordValue = newPasswordValue;
	}

	public static JTextField getFromField1(SMTPConfClient instance) {
		return instance.fromField1;
	}

	public static void setFromValue1(SMTPConfClient instance,
			String newFromValue1) {
		instance.fromValue1 = newFromValue1;
	}

	public static JTextField getFromField2(SMTPConfClient instance) {
		return instance.fromField2;
	}

	public static void setFromValue2(SMTPConfClient instance,
			String newFromValue2) {
		instance.fromValue2 = newFromValue2;
	}

	public static JTextField getFromField3(SMTPConfClient instance) {
		return instance.fromField3;
	}

	public static void setFromValue3(SMTPConfClient instance,
			String newFromValue3) {
		instance.fromValue3 = newFromValue3;
	}

	public static JTextField getToField1(SMTPConfClient instance) {
		return instance.toField1;
	}

	public static void setToValue1(SMTPConfClient instance, String newToValue1) {
		instance.toValue1 = newToValue1;
	}

	public static JTextField getToField2(SMTPConfClient instance) {
		return instance.toField2;
	}

	public static void setToValue2(SMTPConfClient instance, String newToValue2) {
		instance.toValue2 = newToValue2;
	}

	public static JTextField getToField3(SMTPConfClient instance) {
		return instance.toField3;
	}

	public static void setToValue3(SMTPConfClient instance, String newToValue3) {
		instance.toValue3 = newToValue3;
	}

	public static JTextField getSubjectField1(SMTPConfClient instance) {
		return instance.subjectField1;
	}

	public static void setSubjectValue1(SMTPConfClient instance,
			String newSubjectValue1) {
		instance.subjectValue1 = newSubjectValue1;
	}

	public static JTextField getSubjectField2(SMTPConfClient instance) {
		return instance.subjectField2;
	}

	public static void setSubjectValue2(SMTPConfClient instance,
			String newSubjectValue2) {
		instance.subjectValue2 = newSubjectValue2;
	}

	public static JTextField getSubjectField3(SMTPConfClient instance) {
		return instance.subjectField3;
	}

	public static void setSubjectValue3(SMTPConfClient instance,
			String newSubjectValue3) {
		instance.subjectValue3 = newSubjectValue3;
	}

	public static String getIpValue(SMTPConfClient instance) {
		return instance.ipValue;
	}

	public static String getPortValue(SMTPConfClient instance) {
		return instance.portValue;
	}

	public static String getLoginValue(SMTPConfClient instance) {
		return instance.loginValue;
	}

	public static String getPasswordValue(SMTPConfClient instance) {
		return instance.passwordValue;
	}

	public static String getFromValue1(SMTPConfClient instance) {
		return instance.fromValue1;
	}

	public static String getFromValue2(SMTPConfClient instance) {
		return instance.fromValue2;
	}

	public static String getFromValue3(SMTPConfClient instance) {
		return instance.fromValue3;
	}

	public static String getToValue1(SMTPConfClient instance) {
		return instance.toValue1;
	}

	public static String getSubjectValue1(SMTPConfClient instance) {
		return instance.subjectValue1;
	}

	/**
	 * Holds the message of the last validator that failed. It is never cleared, so it is only
	 * meaningful right after a check returns false.
	 */
	public static String getErrorString(SMTPConfClient instance) {
		return instance.errorString;
	}

	public static JLabel getErrorLabel(SMTPConfClient instance) {
		return instance.errorLabel;
	}

	/**
	 * Returns the mail_header parameter text, which the save handler uses as the prefix of header
	 * error messages.
	 */
	public static String getHeaderTitle(SMTPConfClient instance) {
		return instance.mailHeaderText;
	}

	public static String getToValue2(SMTPConfClient instance) {
		return instance.toValue2;
	}

	public static String getSubjectValue2(SMTPConfClient instance) {
		return instance.subjectValue2;
	}

	public static String getToValue3(SMTPConfClient instance) {
		return instance.toValue3;
	}

	public static String getSubjectValue3(SMTPConfClient instance) {
		return instance.subjectValue3;
	}

	/**
	 * Null until loadConfig has fetched once. init's final call normally sets it before any button
	 * can be pressed.
	 */
	public static String getServerUrl() {
		return serverUrl;
	}

	public static JLabel getSaveErrorLabel(SMTPConfClient instance) {
		return instance.saveErrorLabel;
	}

	/**
	 * Every caller follows this with loadConfig, which reads the flag and, when it is true, clears
	 * it after restoring.
	 */
	public static void setRestoreValues(SMTPConfClient instance,
			boolean newRestore) {
		instance.restoreValues = newRestore;
	}
}
