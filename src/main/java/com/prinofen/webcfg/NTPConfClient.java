package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Applet di configurazione NTP
 */

public class NTPConfClient extends JApplet {
    /**
     * Set by loadConfig on every server load and read by getServerUrl when saving. A save
     * therefore only reaches a server after loadConfig has run at least once; init runs it at the
     * end.
     */
    private static String serverUrl;
    public String host;

    // Valori dei componenti

    // gestiti dalla card mainpanel
    private JTextField ip1Field = new JTextField(10); //indirizzo ip del primo server
    private JTextField ip2Field = new JTextField(10); //indirizzo ip del secondo server
    private JTextField pollingField = new JTextField(3); //periodo di polling in secondi
    private Choice timeZoneChoice = new Choice(); //scelta del fuso orario
    private JLabel ip1Label; // label per il primo server
    private JLabel ip2Label; // label il secondo server
    private JLabel pollingLabel; // label "period"
    private JLabel secLabel; //label sec
    public JPanel ip1LabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));   // panello per il primo server
    public JPanel ip2LabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));    //panello per il secondo server
    public JPanel pollingLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));  // panello per il polling
    public JPanel ip1FieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); // pannello per l'entry dell'indirizzo ip del primo server
    public JPanel ip2FieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));       // pannello per l'entry dell'indirizzo ip del secondoo server
    public JPanel pollingFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); // pannello per l'entry del polling
    public JPanel ntpGridPanel = new JPanel();   // pannello per la NTP server configuration
    private Color backgroundColor; //colore base per le parti componibili
    public JPanel serverConfPanel = new JPanel(); //pannello per i settaggi del server
    public JPanel timeZonePanel = new JPanel();  //pannello per i settaggi del fuso orario
    public JPanel mainPanel = new JPanel();  //pannello principale
    public JCheckBox adjustCheckBox; // check button per l'adjustment
    public JPanel timeZoneChoicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); //pannello choice per il fuso orario
    public JPanel adjustPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); //pannello adjustment
    private JButton saveButton = new JButton(""); // pulsante save(main panel)
    private JButton cancelButton = new JButton(""); // pulsante cancel
    private JButton deleteButton = new JButton(); //pulsante per la cancellazione della configurazione presente
    private JLabel spacerLabel = new JLabel("        ");  // spacerlabel per dividere i due pulsanti
    public JPanel buttonPanel = new JPanel(); //pannello roots dei pulsanti(main panel)
    // gestiti dalla card layout
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardPanel = new JPanel();

    // --- card error panel
    private JPanel errorPanel = new JPanel(); // pannello errore generico
    private JPanel errorGridPanel = new JPanel(); // pannello per il posizionamento
    private JPanel errorMsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio di errore
    private JPanel errorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il pulsante
    private JButton retryErrorButton = new JButton(""); // pulsante per ritentare
    private JLabel errorLabel = new JLabel(""); // messaggio di errore

    // --- card wrongip1 panel
    private JPanel wrongIp1Panel = new JPanel(); // pannello errore primo server
    private JPanel wrongIp1GridPanel = new JPanel(); // pannello per il posizionamento
    private JPanel wrongIp1MsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio
    private JPanel wrongIp1ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per i pulsanti

    // --- card wrongip2 panel
    private JPanel wrongIp2Panel = new JPanel(); // pannello errore secondo server
    private JPanel wrongIp2GridPanel = new JPanel(); // pannello per il posizionamento
    private JPanel wrongIp2MsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio di errore
    private JPanel wrongIp2ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per i pulsanti

    private JButton wrongIp1Button = new JButton(""); // pulsante per il primo server
    private JButton wrongIp2Button = new JButton(""); // pulsante per il secondo server
    private JLabel msg1Label; // messaggio di errore primo server
    private JLabel msg2Label; // messaggio di errore secondo server

    // --- card wrongpolling panel
    private JPanel wrongPollingPanel = new JPanel(); // pannello errore polling
    private JPanel wrongPollingGridPanel = new JPanel(); // pannello per il posizionamento
    private JPanel wrongPollingMsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio di errore
    private JPanel wrongPollingButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per i pulsanti
    private JButton wrongPollingButton = new JButton(""); // pulsante per il polling
    private JLabel msg3Label; // messaggio di errore polling

    // --- card saved panel

    private JPanel savedPanel = new JPanel(); // pannello per  annuncio salvataggio della configurazione avvenuta correttamente
    private JPanel savedGridPanel = new JPanel(); // pannello di posizionamento
    private JPanel savedMsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio
    private JPanel savedButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il pulsante

    // ---card noconf panel
    private JPanel noConfPanel = new JPanel(); // pannello di conferma della cancellazione della configurazione
    private JPanel noConfGridPanel = new JPanel(); // pannello di posizionamento
    private JPanel noConfMsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio
    private JPanel noConfButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per i pulsanti
    private JLabel youSureLabel = new JLabel();  //label with the you sure? text
    private JButton noConfOkButton = new JButton() ; //yes button
    private JButton defaultButton = new JButton(); //no button
    private JButton savedOkButton = new JButton(""); // pulsante per ok

    private JLabel  savedLabel; // messaggio di avvenuto salvataggio

    // ---card saveerror panel
    private JPanel saveErrorPanel = new JPanel(); // errore salvataggio
    private JPanel saveErrorGridPanel = new JPanel(); // pannello per il posizionamento
    private JPanel saveErrorMsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio
    private JPanel saveErrorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il pulsante
    private JButton saveErrorButton = new JButton(""); // pulsante ok
    private JLabel saveErrorLabel = new JLabel(""); // messaggio di errore salvataggio

    // --- card disable panel
    private JPanel disablePanel = new JPanel(); // pannello con annuncio configurazione disabilitata
    private JPanel disableGridPanel = new JPanel(); // pannello di posizionamento
    private JPanel disableMsgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il messaggio
    private JPanel disableButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); // pannello per il pulsante
    private JButton tryAgainButton = new JButton(""); // pulsante per ritentare
    private JLabel  disableLabel; // messaggio di disable

    // controllo in funzione della risposta dal server
    public int configState; // stato del server sulla configurazione
    public int timeZoneIndex; //zona fuso orario
    public int adjustFlag; // serve per controllare il checkbox dell'adjustment

    private String serverIp1; // ip del server 1
    private String serverIp2; // ip del server 2
    private String serverPolling; // periodo di polling
    private String okText; //testo sul pulsante ok presente su ogni pannello di avvenuta modifica della configurazione
    private String tryAgainText; //testo sul pulsante tryagain presente su ogni pannello di errore nella configurazione
    private String serverConfTitle; //testo sul bordo server configuration
    private String timeZoneTitle; //testo sul bordo time zone
    private String deleteConfText; // testp sul pulsanta delete configuration
    private String yesText; // testo sul pulsante yes
    private String youSureText; // testo sulla label you sure
    
    // inserisce dati l'utente se poi pressa restore
    private String userIp1;
    private String userIp2; 
    private String userPolling;
    private int userAdjust;
    /**
     * Set by the retry buttons on the wrong-input cards. It makes the next loadConfig put back the
     * values saved in userIp1, userIp2, userPolling and userAdjust instead of asking the server.
     * loadConfig clears it after one use.
     */
    private boolean resetPending = false;

    // dst zones
    public final int dstZones[] = {1, 0, 0, 0, 1, 1, 
                                   1, 0, 1, 1, 0, 0, 
                                   1, 0, 1, 0, 0, 1, 
                                   1, 1, 0, 0, 1, 0, 
                                   1, 1, 1, 1, 1, 1, 
                                   1, 1, 0, 1, 1, 1, 
                                   0, 1, 0, 1, 0, 1, 
                                   0, 1, 0, 0, 1, 0, 
                                   0, 0, 0, 0, 0, 0, 
                                   0, 1, 1, 0, 0, 1, 
                                   0, 1, 1, 1, 1, 0};

    /**
     * Builds every card from applet parameters, registers them on cardPanel and then loads the
     * configuration from the server. Missing text parameters come back as null from getParameter,
     * so the matching labels and buttons show no text.
     */
    public final void init() {

        System.out.println("test 1:");
        backgroundColor = new Color (255, 255, 204);
        getContentPane().setBackground(backgroundColor);
        //lettura del documento parametro
        if(getDocumentBase() == null) {
            // Returning here happens before any card is built and before loadConfig, so the applet
            // stays empty and serverUrl stays null.
            System.out.println("Failed reading DocumentBase");
            return;
        }
       
        //host passato come parametro dell'applet
        host = getParameter("HOST");
        // The HOST parameter takes priority. Without it the server is assumed to be the host that
        // served the applet code.
        if (host == null) {
        // indirizzo utilizzato per la ricerca delle pagine web        
        host = getCodeBase().getHost();
        }

        //assegnazione del testo per i vari pulsanti e label

        //assegnare il testo sulla label finale di avvenuta modifica della configurazione
        okText = getParameter("ok");

        //assegnare il testo on the delete configuration button
        deleteConfText = getParameter("del_conf");
        deleteButton.setText(deleteConfText);
        yesText = getParameter("yes");
        noConfOkButton.setText(yesText);
        defaultButton.setText(getParameter("cancel"));
        youSureText = getParameter("you_sure");
        youSureLabel.setText(youSureText);
        //assegnare il testo on the try button
        tryAgainText = getParameter("try_again");

        //assegnare il testo for the boarder titles
        serverConfTitle = getParameter("server_conf");
        timeZoneTitle = getParameter("time_zone");

        //savedOkButton
        savedOkButton.setText(okText);

        //saveErrorButton
        saveErrorButton.setText(okText);

        //label su NTP server configuration
        ip1Label = new JLabel(getParameter("iplabel"));
        ip2Label = new JLabel(getParameter("secondiplabel"));
        pollingLabel = new JLabel(getParameter("period"));
        secLabel = new JLabel(getParameter("sec"));

        //label su time zone
        adjustCheckBox = new JCheckBox(getParameter("adjust"), null, false);

        //pulsanti save and cancel
        saveButton.setText(getParameter("save"));
        cancelButton.setText(getParameter("cancel"));

        //retry buttons
        retryErrorButton.setText(tryAgainText);
        wrongIp1Button.setText(tryAgainText);
        wrongIp2Button.setText(tryAgainText);
        wrongPollingButton.setText(tryAgainText);
        tryAgainButton.setText(tryAgainText);

        //label che contengono i messaggi di errore
        msg1Label = new JLabel(getParameter("msg1"));
        msg2Label = new JLabel(getParameter("msg2"));
        msg3Label = new JLabel(getParameter("msg3"));

        //label savedLabel
        savedLabel = new JLabel(getParameter("saved_succes"));

        //disableLabel
        disableLabel = new JLabel(getParameter("disable"));

        getContentPane().setForeground(Color.black);
        getContentPane().setLayout(new BorderLayout());

        // label e fields per il primo server
        ip1LabelPanel.add(ip1Label);
        ip1FieldPanel.add(ip1Field);
        // label e fields per il secondo server
        ip2LabelPanel.add(ip2Label);
        ip2FieldPanel.add(ip2Field);
        // label per il polling e field
        pollingLabelPanel.add(pollingLabel);
        pollingFieldPanel.add(pollingField);
        //label the second
        pollingFieldPanel.add(secLabel);

        // settaggio dei colori di base
        ip1LabelPanel.setBackground(backgroundColor);
        ip1FieldPanel.setBackground(backgroundColor);
        ip2LabelPanel.setBackground(backgroundColor);
        ip2FieldPanel.setBackground(backgroundColor);
        pollingLabelPanel.setBackground(backgroundColor);
        pollingFieldPanel.setBackground(backgroundColor);

        //bordo per il card panel
        cardPanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));

        // set della grid dimension
        ntpGridPanel.setLayout(new GridLayout(3, 2, 0, 0));

        // aggiungo tutti i vari componenti
        ntpGridPanel.add(ip1LabelPanel);
        ntpGridPanel.add(ip1FieldPanel);
        ntpGridPanel.add(ip2LabelPanel);
        ntpGridPanel.add(ip2FieldPanel);
        ntpGridPanel.add(pollingLabelPanel);
        ntpGridPanel.add(pollingFieldPanel);

        // colori di base
        ntpGridPanel.setBackground(backgroundColor);

        //configura il boarder
        serverConfPanel.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2 ), serverConfTitle));
        serverConfPanel.setLayout(new BorderLayout());

        // aggiungo i panelli dei label generali e degli entry field per l'ip address e per il polling time
        serverConfPanel.add(ntpGridPanel, "North");
        serverConfPanel.setBackground(backgroundColor);

        timeZonePanel.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2 ), timeZoneTitle));
        timeZonePanel.setBackground(backgroundColor);

        timeZonePanel.setLayout(new GridLayout(2, 1));

        // time zone choice, elenco delle possibili zone che possono essere utilizzate
        timeZoneChoice.addItem("Custom");
        // Counting "Custom" as index 0, the position of each item is the zone index sent to and
        // read from the server. It is also the index into dstZones. Both arrays have 66 entries,
        // so adding, removing or reordering an item means changing dstZones at the same position.
        // The stored indexes on the server would shift too.
        timeZoneChoice.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
        timeZoneChoice.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
        timeZoneChoice.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
        timeZoneChoice.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]");
        timeZoneChoice.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
        timeZoneChoice.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
        timeZoneChoice.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
        timeZoneChoice.addItem("(GMT-07:00)Mountain Standard Time [Denver]");
        timeZoneChoice.addItem("(GMT-06:00)Central Standard Time[Chicago]");
        timeZoneChoice.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
        timeZoneChoice.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
        timeZoneChoice.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]");
        timeZoneChoice.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
        timeZoneChoice.addItem("(GMT-05:00)Eastern Standard Time[New York]");
        timeZoneChoice.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
        timeZoneChoice.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
        timeZoneChoice.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]");
        timeZoneChoice.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
        timeZoneChoice.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
        timeZoneChoice.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]"); 
        timeZoneChoice.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]"); 
        timeZoneChoice.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
        timeZoneChoice.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
        timeZoneChoice.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
        timeZoneChoice.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
        timeZoneChoice.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
        timeZoneChoice.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
        timeZoneChoice.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
        timeZoneChoice.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
        timeZoneChoice.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]");
        timeZoneChoice.addItem("(GMT+02:00)Egypt Standard Time[Cairo]");
        timeZoneChoice.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
        timeZoneChoice.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
        timeZoneChoice.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
        timeZoneChoice.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]");
        timeZoneChoice.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
        timeZoneChoice.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
        timeZoneChoice.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]");
        timeZoneChoice.addItem("(GMT+03:30)Iran Standard Time[Tehran]");
        timeZoneChoice.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
        timeZoneChoice.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
        timeZoneChoice.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]");
        timeZoneChoice.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
        timeZoneChoice.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
        timeZoneChoice.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
        timeZoneChoice.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
        timeZoneChoice.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
        timeZoneChoice.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
        timeZoneChoice.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
        timeZoneChoice.addItem("(GMT+08:00)W. Australia Standard Time[Perth]");
        timeZoneChoice.addItem("(GMT+08:00)Singapore Standard Time[Singapore]");
        timeZoneChoice.addItem("(GMT+08:00)Taipei Standard Time[Taipei]");
        timeZoneChoice.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
        timeZoneChoice.addItem("(GMT+09:00)Korea Standard Time[Seoul]");
        timeZoneChoice.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
        timeZoneChoice.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
        timeZoneChoice.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]");
        timeZoneChoice.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]");
        timeZoneChoice.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
        timeZoneChoice.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
        timeZoneChoice.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
        timeZoneChoice.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
        timeZoneChoice.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
        timeZoneChoice.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
        timeZoneChoice.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");

        timeZoneChoicePanel.add(timeZoneChoice);

       // AWT Choice fires item events only on user selection, not on select(). For that reason
       // loadConfig repeats the same dstZones check after it sets the zone.
       timeZoneChoice.addItemListener(new ItemListener(){
           public final void itemStateChanged(ItemEvent e){
               adjustCheckBox.setSelected(true);
               // Any zone change ticks the adjust box. It stays editable only for zones marked 1
               // in dstZones. For a zone marked 0 it stays ticked but disabled, so a later save
               // sends adjust 1.
               if (dstZones[getTimeZoneChoice(NTPConfClient.this).getSelectedIndex()] == 1)
                   adjustCheckBox.setEnabled(true);
               else adjustCheckBox.setEnabled(false);
           }
       });

        adjustPanel.add(adjustCheckBox);
        timeZonePanel.add(timeZoneChoicePanel);
        timeZonePanel.add(adjustPanel);

        // colori di base
        timeZoneChoicePanel.setBackground(backgroundColor);
        adjustPanel.setBackground(backgroundColor);
        adjustCheckBox.setBackground(backgroundColor);

        // aggiungo entrambi i panelli per la configurazione del server e per la time zone
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBackground(backgroundColor);
        // creo il pannello dei pulsanti
        buttonPanel.setBackground(backgroundColor);
        // aggiungo i pulsanti save e cancel
        buttonPanel.add(saveButton);

        System.out.println("test 2:");

        // listener per il salvataggio dei dati

        saveButton.addActionListener(new ActionListener() {
            // Flow: keep what the user typed, validate, send six values with ntp.saveConf, then
            // show the "saved" or "saveerror" card. The call runs inside the listener, so the
            // panel stays frozen until the server answers or fails.
            public final void actionPerformed(ActionEvent event) {
               
                //traccio i dati nelle var di comodo
                setUserIp1(NTPConfClient.this, getIp1Field(NTPConfClient.this).getText());
                setUserIp2(NTPConfClient.this, getIp2Field(NTPConfClient.this).getText());
                setUserPolling(NTPConfClient.this, getPollingField(NTPConfClient.this).getText());
                
                if (adjustCheckBox.isSelected())
                setUserAdjust(NTPConfClient.this, 1);
                else setUserAdjust(NTPConfClient.this, 0);

                System.out.println("save pressed");
                Vector s = new Vector();

                // Controllo che ogni indirizzo ip sia correttamente formattato !!!


                if (!isValidIp(getUserIp1(NTPConfClient.this))	){
                    // Checks run in this order: first server, second server, polling. Only the
                    // first failing field gets its card, and nothing is sent to the server.
                    showCard("wrongip1");
                    return;
                } else if (!isValidIp(getUserIp2(NTPConfClient.this))){
                        showCard("wrongip2");
                        return;
                    }

                // Controllo la correttezza del valore di polling !!!
                if (!isValidPolling(getUserPolling(NTPConfClient.this))){
                    showCard("wrongpolling");
                    return;
                }

                //conversione tra un indirizzo ip dato in forma xxx.xxx.xxx.xx
                //e la sua rappresentazione LONG

                long ip1=ipToLong(getUserIp1(NTPConfClient.this));
                long ip2=ipToLong(getUserIp2(NTPConfClient.this));
                // Cannot throw here, because isValidPolling has already accepted this text as an
                // integer from 1 to 120.
                int polling=Integer.parseInt(getUserPolling(NTPConfClient.this));
                int zoneIndex=getTimeZoneChoice(NTPConfClient.this).getSelectedIndex();
                int adjust;
                if (adjustCheckBox.isSelected())
                	adjust=1;
                else adjust=0;                   

                Integer param1 = new Integer((int)ip1);
                Integer param2 = new Integer((int)ip2);
                Integer param3 = new Integer(polling);
                // Element order is the protocol: ip1, ip2, polling seconds, zone index, adjust
                // flag (0 or 1). It matches the order read back after the state value in
                // loadConfig.
                s.addElement(param1);
                s.addElement(param2);
                s.addElement(param3);
                s.addElement(new Integer(zoneIndex));
                s.addElement(new Integer(adjust));

                System.out.println("ntp configuration ...");   
                try {
                    // invio la configurazione al server via XML-RPC

                    XmlRpcClient server = new XmlRpcClient(getServerUrl());
                    // A result that is not an Integer fails the cast. That failure lands in the
                    // generic catch and shows the "saveerror" card like any other failure.
                    Integer result = (Integer) server.execute("ntp.saveConf", s);

                    // Only 0 counts as success. Any other value is turned into an exception so it
                    // ends on the "saveerror" card with the returned number in the message.
                    if (result.intValue()==0){
                        System.out.println("save successfull");
                    }
                    else throw new Exception("ntp.saveConf returned " + result);

                } catch (XmlRpcException xrpce) {
                    // This catch has to stay ahead of the generic one, because XmlRpcException is
                    // itself an Exception and would otherwise never be reached here.
                    System.err.println("JavaClient: XML-RPC Fault #" +
                        Integer.toString(xrpce.code) + 
                                   ": " + xrpce.toString());
                    
                    getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: XML-RPC Fault #" +
                        Integer.toString(xrpce.code) + 
                                   ": " + xrpce.toString());
                    showCard("saveerror");
                    return;
                } 
                catch (Exception e) {
                    System.err.println("JavaClient: " + e.toString());
                                       getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: " + e.toString());
                    showCard("saveerror");
                    return;
                    }
                System.out.println(s.toString());
                // The entry fields keep the saved values. The "saved" card's OK button reloads
                // them from the server.
                showCard("saved");
                return;
            }
        });
        System.out.println("test 3:");

        buttonPanel.add(cancelButton);
        // Cancel throws away unsaved edits by reloading from the server. resetPending is not set
        // here.
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Cancel pressed");
                loadConfig();
            }
        });
    //Aggiungo il delete button al buttonpanel
        buttonPanel.add(spacerLabel);
        buttonPanel.add(deleteButton);
        // Delete only asks for confirmation. The empty configuration is sent from the "noconf"
        // card's yes button.
        deleteButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                showCard("noconf");
            }
        });



        System.out.println("test 4:");

        mainPanel.add(serverConfPanel, "North");
        mainPanel.add(timeZonePanel, "Center");
        mainPanel.add(buttonPanel, "South");
  //fine lay out del mainpanel
        System.out.println("test 5:");

//**********************************
   //savedpanel, layout for saved message
        savedPanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        savedPanel.setLayout(new BorderLayout(50, 50));
        savedPanel.setBackground(backgroundColor);
        savedPanel.setSize(100, 100);

        // set background color
        savedGridPanel.setBackground(backgroundColor);
        savedMsgPanel.setBackground(backgroundColor);
        savedButtonPanel.setBackground(backgroundColor);

        //griglia
        savedGridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        savedMsgPanel.add(savedLabel);

        //pulsante ok
        savedButtonPanel.add(savedOkButton);
        System.out.println("test 5:");
        savedOkButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Saved pressed");
                loadConfig();
            }
        });

        savedGridPanel.add(savedMsgPanel);
        savedGridPanel.add(savedButtonPanel);
        savedPanel.add(savedGridPanel, "South");

        //***************************************** // oneconf panel
        // layout for no configuration panel
        //yes and no on buttons
        System.out.println("test 6:");
        noConfPanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        noConfPanel.setLayout(new BorderLayout(50, 50));
        noConfPanel.setBackground(backgroundColor);
        noConfPanel.setSize(100, 100);

        // set background color
        noConfGridPanel.setBackground(backgroundColor);
        noConfMsgPanel.setBackground(backgroundColor);
        noConfButtonPanel.setBackground(backgroundColor);

        //griglia
        noConfGridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        noConfMsgPanel.add(youSureLabel);

        //pulsante yes
        noConfButtonPanel.add(noConfOkButton);
        System.out.println("test 5:");
        noConfOkButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                System.out.println("No configuration pressed");
                Vector s = new Vector();
                // creazione della configurazione vuota
                Integer param1 = new Integer(0);
                Integer param2 = new Integer(0);
                Integer param3 = new Integer(5);
                s.addElement(param1);
                s.addElement(param2);
                s.addElement(param3);
                s.addElement(new Integer(24));
                s.addElement(new Integer(1));
                System.out.println("ntp dafault configuration ...");
                System.out.println("Saving these values" + s.toString());
                try {
                    XmlRpcClient server = new XmlRpcClient(getServerUrl());
                    Integer result = (Integer) server.execute("ntp.saveConf", s);
                    if (result.intValue()==0){
                        System.out.println("save successfull");
                        
                        }
                    else throw new Exception("ntp.saveConf returned " + result);
                } catch (XmlRpcException xrpce) {
                    System.err.println("JavaClient: XML-RPC Fault #" +
                                       Integer.toString(xrpce.code) + 
                                       ": " + xrpce.toString());
                    getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: XML-RPC Fault #" +
                                       Integer.toString(xrpce.code) + 
                                       ": " + xrpce.toString());
                    showCard("saveerror");
                    return;
                } catch (Exception e) {
                    System.err.println("JavaClient: " + e.toString());
                    getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: " + e.toString());

                    showCard("saveerror");
                    return;
                }
                System.out.println(s.toString());
                // On success the form is refilled from the server so it shows what was actually
                // stored. On failure the "saveerror" card's OK returns to the form as it was.
                loadConfig();
            }
        });

        //pulsante no
        noConfButtonPanel.add(defaultButton);
        // The no button reloads from the server. Nothing was changed on the server at this point.
        defaultButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Default pressed");
                loadConfig();
            }
        });
        noConfGridPanel.add(noConfMsgPanel);
        noConfGridPanel.add(noConfButtonPanel);
        noConfPanel.add(noConfGridPanel, "South");


        //****************************************
        //****************************************
           //saveErrorpanel, layout for save error message
        System.out.println("test 6.1:");

        saveErrorPanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        saveErrorPanel.setLayout(new BorderLayout(50, 50));
        saveErrorPanel.setBackground(backgroundColor);
        saveErrorPanel.setSize(100, 100);

        // set background color
        saveErrorGridPanel.setBackground(backgroundColor);
        saveErrorMsgPanel.setBackground(backgroundColor);
        saveErrorButtonPanel.setBackground(backgroundColor);

        //griglia
        saveErrorGridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        saveErrorMsgPanel.add(saveErrorLabel);

        //pulsante ok
        saveErrorButtonPanel.add(saveErrorButton);
        System.out.println("test 5:");
        saveErrorButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Save Error pressed");
                // Returns to the form without reloading, so the values the user tried to save are
                // still in the fields for another attempt.
                showCard("entry");
            }
        });

        saveErrorGridPanel.add(saveErrorMsgPanel);
        saveErrorGridPanel.add(saveErrorButtonPanel);
        saveErrorPanel.add(saveErrorGridPanel, "South");



//-----------------------------------------
   //disablepanel, layout for disable message
        disablePanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        disablePanel.setLayout(new BorderLayout(50, 50));
        disablePanel.setBackground(backgroundColor);

        // set background color
        disableGridPanel.setBackground(backgroundColor);
        disableMsgPanel.setBackground(backgroundColor);
        disableButtonPanel.setBackground(backgroundColor);

        //griglia
        disableGridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        disableMsgPanel.add(disableLabel);

        //pulsante try again
        disableButtonPanel.add(tryAgainButton);
        tryAgainButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed");
                loadConfig();
            }
        });
        disableGridPanel.add(disableMsgPanel);
        disableGridPanel.add(disableButtonPanel);
        disablePanel.add(disableGridPanel, "South");


        // ---wrongip1panel, layout del pannello wrong ip address

        wrongIp1Panel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        wrongIp1Panel.setLayout(new BorderLayout());
        wrongIp1Panel.setBackground(backgroundColor);

        // set background color
        wrongIp1GridPanel.setBackground(backgroundColor);
        wrongIp1MsgPanel.setBackground(backgroundColor);
        wrongIp1ButtonPanel.setBackground(backgroundColor);

        //griglia
        wrongIp1GridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        wrongIp1MsgPanel.add(msg1Label);

        wrongIp1ButtonPanel.add(wrongIp1Button);
        wrongIp1Button.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                // The flag makes loadConfig put the user's own values back instead of the
                // server's, so a typo can be corrected without retyping everything.
                setResetPending(NTPConfClient.this, true);
                loadConfig();
            }
        });

        wrongIp1GridPanel.add(wrongIp1MsgPanel);
        wrongIp1GridPanel.add(wrongIp1ButtonPanel);
        wrongIp1Panel.add(wrongIp1GridPanel, "South");

        //...............................................

        wrongIp2Panel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        wrongIp2Panel.setLayout(new BorderLayout());
        wrongIp2Panel.setBackground(backgroundColor);

        // set background color
        wrongIp2GridPanel.setBackground(backgroundColor);
        wrongIp2MsgPanel.setBackground(backgroundColor);
        wrongIp2ButtonPanel.setBackground(backgroundColor);

        //griglia
        wrongIp2GridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        wrongIp2MsgPanel.add(msg2Label);

        wrongIp2ButtonPanel.add(wrongIp2Button);
        wrongIp2Button.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                // Same restore path as the first server's retry button.
                setResetPending(NTPConfClient.this, true);
                loadConfig();
            }
        });

        wrongIp2GridPanel.add(wrongIp2MsgPanel);
        wrongIp2GridPanel.add(wrongIp2ButtonPanel);
        wrongIp2Panel.add(wrongIp2GridPanel, "South");
        //..................................

        wrongPollingPanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        wrongPollingPanel.setLayout(new BorderLayout(50, 50));
        wrongPollingPanel.setBackground(backgroundColor);

        // set background color
        wrongPollingGridPanel.setBackground(backgroundColor);
        wrongPollingMsgPanel.setBackground(backgroundColor);
        wrongPollingButtonPanel.setBackground(backgroundColor);

        //griglia
        wrongPollingGridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        wrongPollingMsgPanel.add(msg3Label);

        wrongPollingButtonPanel.add(wrongPollingButton);
        wrongPollingButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                // Same restore path as the wrong-address retry buttons.
                setResetPending(NTPConfClient.this, true);
                loadConfig();
            }
        });

        wrongPollingGridPanel.add(wrongPollingMsgPanel);
        wrongPollingGridPanel.add(wrongPollingButtonPanel);
        wrongPollingPanel.add(wrongPollingGridPanel, "South");


//************************************************************

//---------------------------
   //errorpanel, layout for error message
        System.out.println("test 7:");

        errorPanel.setBorder(new LineBorder(new Color(207, 207, 207), 2 ));
        errorPanel.setLayout(new BorderLayout(50, 50));
        errorPanel.setBackground(backgroundColor);

        // set background color
        errorGridPanel.setBackground(backgroundColor);
        errorMsgPanel.setBackground(backgroundColor);
        errorButtonPanel.setBackground(backgroundColor);

        //griglia
        errorGridPanel.setLayout(new GridLayout(2, 1));

        //messaggio
        errorMsgPanel.add(errorLabel);

        //pulsante try again
        errorButtonPanel.add(retryErrorButton);
        // Unlike the wrong-input retries, this reloads from the server, because this card follows
        // a failed ntp.getConf.
        retryErrorButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(error)");
                loadConfig();
            }
        });
        errorGridPanel.add(errorMsgPanel);
        errorGridPanel.add(errorButtonPanel);
        errorPanel.add(errorGridPanel, "South");

        //CARDS
        System.out.println("test 8:");
        // Imposto il layout iniziale come card layout
        cardPanel.setLayout(cardLayout);

        // aggiungo i diversi panelli al card panel

        cardPanel.add("entry", mainPanel);
        // The names registered here are the only ones showCard can display. CardLayout ignores any
        // other name and leaves the current card showing.
        cardPanel.add("saved", savedPanel);
        cardPanel.add("saveerror", saveErrorPanel);
        cardPanel.add("wrongip1", wrongIp1Panel);
        cardPanel.add("wrongip2", wrongIp2Panel);
        cardPanel.add("wrongpolling", wrongPollingPanel);
        cardPanel.add("disable", disablePanel);
        cardPanel.add("error", errorPanel);
        cardPanel.add("noconf", noConfPanel);


//----------------
        // Add componenti
        System.out.println("test 9:");
        getContentPane().add(cardPanel);

        System.out.println("test 10:");

        // Carico la configurazione
        loadConfig();
    }
//---------------------

    /* Metodi di conversione tra la stringa ip passata e la sua rappresentazione LONG
       per il transfer al server
     */

    public static String longToIp(long value) {
        if ((value >> 24) < 0)
            return Long.toString((value>>24)+256)+"."+Long.toString((value>>16)&0xff)+"."+
                    Long.toString((value>>8)&0xff)+"."+Long.toString(value&0xff);
        else
            return Long.toString(value>>24)+"."+Long.toString((value>>16)&0xff)+"."+
                    Long.toString((value>>8)&0xff)+"."+Long.toString(value&0xff);

    }

    public static long ipToLong(String ipAddress){
        // 10.199.17.214

        long retval = 0;

        StringTokenizer tokens = new StringTokenizer(ipAddress, ".");
        String hexval = "";

        while(tokens.hasMoreTokens()) {
            int octet = Integer.parseInt(tokens.nextToken().trim());

            String hexoctet = Integer.toHexString(octet);
            if(hexoctet.length() == 1)
                hexoctet = "0" + hexoctet;

            hexval += hexoctet;
        }

        retval = Long.parseLong(hexval, 16);

        return retval;
    }
//---------------------

    // metodo per la scelta di un card
    public final void showCard(String cardName) {
        // Cards that get keyboard focus on their main button: "saved", the two wrong-address
        // cards, "disable", "error", and "noconf", where focus goes to the no button. The other
        // cards get no focus request.
        cardLayout.show(cardPanel, cardName);

        if (cardName.equals("saved"))savedOkButton.requestFocus();
        if (cardName.equals("wrongip1"))wrongIp1Button.requestFocus();
        if (cardName.equals("wrongip2"))wrongIp2Button.requestFocus();
        if (cardName.equals("disable"))tryAgainButton.requestFocus();
        if (cardName.equals("error"))retryErrorButton.requestFocus();
        if (cardName.equals("noconf"))defaultButton.requestFocus();

    }

    // metodo per il caricamento della configurazione e la verifica della validita'

    public final void loadConfig() {

        // controllo che sia stato premuto il pulsante try again da un pannello "wrong"

        if (resetPending){

                    // coloro i valori dell'utente nelle text box
                    ip1Field.setText(userIp1);
                    // With resetPending set, the values captured at the last save press go back
                    // into the fields, without asking the server. The time zone choice is not
                    // touched and keeps whatever the user had selected.
                    ip2Field.setText(userIp2);
                    pollingField.setText(userPolling);
                    if (userAdjust == 1)
                        adjustCheckBox.setSelected(true);
                    else adjustCheckBox.setSelected(false);
                    showCard("entry");
                // Cleared after one use, so the next loadConfig (cancel, OK or retry) reads from
                // the server again.
                resetPending = false;
                return;
        }
        // in caso contrario vado sul server

        System.out.println("test 11:");
        // Rebuilt on every load from host, which init sets from the HOST parameter or the code
        // base.
        serverUrl = "http://"+host+"/unsecure/embedded/xmlrpc";

        try {
            // richiedo la configurazione al server via XML-RPC

            XmlRpcClient server = new XmlRpcClient(serverUrl);

            Vector p = new Vector();
            // The reply is expected to hold six elements: state, ip1, ip2, polling, zone index,
            // adjust. If there are fewer, nextElement throws, and the generic catch shows the
            // "error" card.
            Vector s = (Vector) server.execute("ntp.getConf", p);

            Enumeration e = s.elements();
            // State 0 means disabled: only the "disable" card is shown. State 1 means read-only:
            // every control is locked. Any other value means editable.
            configState = Integer.parseInt(e.nextElement().toString());

            System.out.println("test 12:");
            // Controllo che lo stato sia riportato correttamente

            //configurazione disabilitata
            if (configState == 0) {
                showCard("disable");
                return;
            //abilitato e con configurazione in read only
            } else if (configState == 1) {
                saveButton.setEnabled(false);
                deleteButton.setEnabled(false);
                cancelButton.setEnabled(false);

                ip1Field.setEditable(false);
                ip2Field.setEditable(false);
                pollingField.setEditable(false);
                timeZoneChoice.setEnabled(false);
                adjustCheckBox.setEnabled(false);
            //abilitato e con configurazione in edit
            } else {
                saveButton.setEnabled(true);
                deleteButton.setEnabled(true);
                cancelButton.setEnabled(true);

                ip1Field.setEditable(true);
                ip2Field.setEditable(true);
                pollingField.setEditable(true);
                timeZoneChoice.setEnabled(true);
                // Disabled here only as a starting point. The dstZones check after the fields are
                // filled decides the final state.
                adjustCheckBox.setEnabled(false);
            }

            // quando l'utente pressa RESET
            if (resetPending){
                    System.out.println("test 13:");
            }
            // continuo il dump del body
            String retStr = e.nextElement().toString();
            // The server sends the address as a signed int in text form. Parsing it as int keeps
            // the sign that longToIp expects. A value outside int range throws and ends on the
            // "error" card.
            serverIp1 = longToIp(Integer.parseInt(retStr));

            retStr = e.nextElement().toString();
            serverIp2 = longToIp(Integer.parseInt(retStr));

            serverPolling = e.nextElement().toString();
            timeZoneIndex = Integer.parseInt(e.nextElement().toString());
            adjustFlag = Integer.parseInt(e.nextElement().toString());

            // Coloro i fields
            ip1Field.setText(serverIp1);
            System.out.println("ip address before conversion"+ip1Field.getText());
            System.out.println("ip to long"+ipToLong(ip1Field.getText()));
            ip2Field.setText(serverIp2);
            pollingField.setText(serverPolling);
            // An index outside 0..65 makes select throw IllegalArgumentException, which shows the
            // "error" card.
            timeZoneChoice.select(timeZoneIndex);
            if (adjustFlag==1)adjustCheckBox.setSelected(true);
                else adjustCheckBox.setSelected(false);
                
            // In read-only state (1) the box stays disabled even for DST zones. Otherwise it
            // follows dstZones the same way as the item listener.
            if (dstZones[timeZoneChoice.getSelectedIndex()]== 1 && configState != 1)
           adjustCheckBox.setEnabled(true);
        else adjustCheckBox.setEnabled(false);

            System.out.println("get successfull");
            showCard("entry");

        } catch (XmlRpcException xrpce) {
            // Gestisco l'eccezione xmlrpc

            String errorText = "JavaClient: XML-RPC Fault #" +
                               Integer.toString(xrpce.code) + 
                               ": " + xrpce.toString();
            
            // The label keeps the last failure text until the next failure replaces it.
            errorLabel.setText(errorText);
            System.err.println("JavaClient: XML-RPC Fault #" +
                               Integer.toString(xrpce.code) + 
                               ": " + xrpce.toString());
            showCard("error");

        } catch (Exception e) {

            // Gestisco l'eccezione generica

             String errorText = "JavaClient: " + e.toString();
            
            errorLabel.setText(errorText);

            System.err.println("JavaClient: " + e.toString());
            showCard("error");
        }
    }

    //procedure di verifica della bonta' di un indirizzo ip

    public static boolean isValidIp(String ad) {
    if (ad.equals("127.0.0.1")) return false;
    //sicuramente non valido se contiene diverso da 3 punti
    if ((countChar(ad,'.')) != 3) {
        return false;
    }
    //suddivido l'indirizzo in 4 parti e ne verifico la validita'
    StringTokenizer postokenizer = new StringTokenizer(ad,".");
    // StringTokenizer skips empty tokens, so "1..2.3" has three dots but only three tokens. The
    // fourth nextElement then throws and the catch returns false.
    int la,lb,lc,ld;

    try {
    la = Integer.parseInt(((String)postokenizer.nextElement()).trim());
    lb = Integer.parseInt(((String)postokenizer.nextElement()).trim());
    lc = Integer.parseInt(((String)postokenizer.nextElement()).trim());
    ld = Integer.parseInt(((String)postokenizer.nextElement()).trim());
    } catch (Exception e) {
        return false;
    }

    if (       !((la>-1) && (la<255)
    && (lb>-1) && (lb<256)
    && (lc>-1) && (lc<256)
                    && (ld>-1) && (ld<256)
    )) {
        return false;
    }
    
    return true;
    }


    //ritorna il numero di un preciso carattere all'interno di una stringa

    private static int countChar(String text, char c) {
        // Counts every occurrence of c. An empty text returns 0.
        char ch;
        int index;
        int total = 0;
            for (index =0;index<text.length();index++) {
                ch = text.charAt(index);
                if (ch == c) {
                    total += 1;
                }
            }
    return total;
    }

    /**
     * Accepts whole seconds from 1 to 120 inclusive. Text with surrounding spaces, decimals or an
     * empty field fails the parse and returns false.
     */
    public static boolean isValidPolling(String polling){
        int seconds = 0;
        try {
            seconds = Integer.parseInt(polling);
        } catch(Exception e) {return false;}

        if ((seconds > 0) && (seconds <=120))
            return true;
        else return false;
    }

    /**
     * These static helpers take the applet instance and let the listeners in init read and write
     * its fields. Each setter returns the value it assigned.
     */
    public static Choice getTimeZoneChoice(NTPConfClient ntpage){
		return ntpage.timeZoneChoice;
	} 	

    public static String setUserIp1(NTPConfClient ntpage, String value){
		return ntpage.userIp1=value;
	} 	
    
    public static JTextField getIp1Field(NTPConfClient ntpage){
		return ntpage.ip1Field;
	} 	
    
    public static String setUserIp2(NTPConfClient ntpage, String value){
		return ntpage.userIp2=value;
	} 	
    
    public static JTextField getIp2Field(NTPConfClient ntpage){
		return ntpage.ip2Field;
	} 	
    
    public static String setUserPolling(NTPConfClient ntpage, String value){
		return ntpage.userPolling=value;
	}
    
    public static JTextField getPollingField(NTPConfClient ntpage){
		return ntpage.pollingField;
	}    

    public static int setUserAdjust(NTPConfClient ntpage, int value){
		return ntpage.userAdjust=value;
	}
    
public static String getUserIp1(NTPConfClient ntpage){
		return ntpage.userIp1;
	}  
    
public static String getUserIp2(NTPConfClient ntpage){
		return ntpage.userIp2;
	}
    
public static String getUserPolling(NTPConfClient ntpage){
		return ntpage.userPolling;
	}

/**
 * Returns null until loadConfig has run for the first time.
 */
public static String getServerUrl(){
		return serverUrl;
	}

public static JLabel getSaveErrorLabel(NTPConfClient ntpage){
		return ntpage.saveErrorLabel;
	}
public static boolean setResetPending(NTPConfClient ntpage, boolean rp){
		return ntpage.resetPending=rp;
	}

}
