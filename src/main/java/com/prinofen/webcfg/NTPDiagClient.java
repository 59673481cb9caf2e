/*
 * Polls an embedded web server for NTP diagnostics over XML-RPC and shows them in a Swing form.
 * init reads the host and every display text from applet parameters, builds a status row above
 * three titled boxes (server status, request statistics, date/time/timezone), and runs one update
 * straight away. start launches a background thread whose run loop calls updateDiagnostics every
 * refreshIntervalMillis until destroy sets the volatile destroyed flag. updateDiagnostics fetches
 * a positional Vector from ntp.getDiag and reads it in a fixed order into the text fields, labels
 * and status light, and it writes an error text into resultLabel when the call or the parsing
 * fails.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;
import unnamed.StatusLight;

/**
 * NTPDIag Java Applet
 * 
 * Requests NTP(Network Time Protocol) diagnostic information from the 
 * embedded web server using XML-RPC. Displays both primary and secondary server
 * assignments and status and the status of the synchronization process with the
 * selected master NTP server. Time management information including the current
 * time and timezone are also provided.
 */
 
public class NTPDiagClient extends JApplet implements Runnable
{
    /**
     * Static, so every instance of this applet loaded in the same VM shares it; updateDiagnostics
     * rebuilds it from host on each call.
     */
    private static String      xmlRpcUrl;             // XML-RPC URL address 
    public         String      host;                  // Host of the embedded web server
    /**
     * Shown in primaryLabel whenever the server index returned by the call is 1.
     */
    public         String      primaryServer;         // Hostname or IP address of Primary NTP server
    /**
     * Shown in primaryLabel whenever the server index returned by the call is 2.
     */
    public         String      secondaryServer;       // Hostname or IP address of Secondary NTP server
    public         String      serverStatTitle;       // Title for NTP Server Status Panel
    public         String      requestStatTitle;      // Title for NTP Request Statistics Panel
    public         String      dateTimeTitle;         // Title for Date, Time, and Timezone Panel

    /**
     * The constructor arguments are column counts that set each field's preferred width, not
     * limits on text length.
     */
    private        JTextField  statusField      = new JTextField(5);
    private        JTextField  offsetField      = new JTextField(6);
    private        JTextField  regField        = new JTextField(8);
    private        JTextField  resField        = new JTextField(8);
    private        JTextField  errorField      = new JTextField(8);
    private        JTextField  lastErrorField  = new JTextField(8);
    private        JTextField  dateField       = new JTextField(8);
    private        JTextField  timeField       = new JTextField(8);
    private        JTextField  dstField        = new JTextField(6);
    /**
     * Fifty columns give room for the long timezone names taken from timezoneChoice.
     */
    private        JTextField  timezoneField   = new JTextField(50);

    private        JLabel      statLabel;
    private        JLabel      linkLabel;
    private        JLabel      qualityLabel;
    private        JLabel      microsecLabel;
    private        JLabel      serverLabel;
    private        JLabel      primaryLabel;
    private        JLabel      regLabel;
    private        JLabel      resLabel;
    private        JLabel      errorLabel;
    private        JLabel      lastErrorLabel;
    private        JLabel      timezoneLabel;
    private        JLabel      dateLabel;
    private        JLabel      timeLabel;
    private        JLabel      dstLabel;
    /**
     * Stays empty after a successful update and holds red error text after a failed one.
     */
    private        JLabel      resultLabel   =   new JLabel("");    
    /**
     * Two spaces that keep the status light apart from the quality caption.
     */
    private        JLabel      spacerLabel   =   new JLabel("  ");
    
    /**
     * Right-aligned panels hold captions and left-aligned panels hold values, so when they sit
     * side by side each caption lines up against its value.
     */
    public JPanel topPanel        = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel linkPanel       = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    public JPanel qualityPanel    = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel serverPanel     = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    public JPanel primaryPanel    = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel regPanel        = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    public JPanel regValuePanel   = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel errorPanel      = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    public JPanel errorValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel resPanel        = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    public JPanel resValuePanel   = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel lastErrorPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    public JPanel lastErrorValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    
    public JPanel dateRowPanel     = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel timezoneRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    
    // Panels for the GroupBoxes
    private Color  backgroundColor;
    /**
     * The BorderLayout given here is replaced with a left-aligned FlowLayout in init before any
     * child is added.
     */
    public JPanel  serverStatPanel = new JPanel(new  BorderLayout());
    public JPanel  requestStatPanel= new JPanel(new  FlowLayout(FlowLayout.LEFT));
    public JPanel  dateTimePanel   = new JPanel(new  FlowLayout(FlowLayout.LEFT));
    /**
     * Three rows, filled in order: server status, request statistics, date/time.
     */
    public JPanel  mainPanel       = new JPanel(new GridLayout (3, 1));
    public JPanel  contentPanel    = new JPanel();

    private String   okText;
    private String   nokText;
    private String   onText;
    private String   offText;
    private String   noResponseText;
    /**
     * Never placed in a panel; it serves only as an index-to-name table for the timezone number
     * returned by the server.
     */
    private Choice   timezoneChoice = new Choice();
    /**
     * updateDiagnostics sets its public color field to green or red and then calls refresh().
     */
    public StatusLight  statusIndicator  = new StatusLight (20, 20);

    /**
     * Stays null until start creates the polling thread; the null check in start keeps a second
     * thread from being created.
     */
    private Thread            pollThread;
    /**
     * Written by the applet's thread in destroy and read by the polling thread; volatile makes the
     * write visible so the loop can end.
     */
    private volatile boolean  destroyed = false;
    /**
     * Pause between polls in milliseconds, five seconds.
     */
    private int               refreshIntervalMillis = 5000; 

/**
 * Initialization method that will be called after the applet is loaded
 * into the browser.
 */
public final void init()
{   
    // Without a document base the method stops here, so no component is built and host stays null.
    if (this.getDocumentBase() == null)
    {
        System.out.println("Failed reading DocumentBase");
        return;
    }
    
    // Get the host that is running the embedded web server
    host = this.getParameter("HOST");
    
    // Fall back to the host the applet was loaded from
    if (host == null)
    {
        // getHost returns only the host name part of the code base URL, without scheme or path.
        host = this.getCodeBase().getHost();
    }
    
    // getParameter returns null for an absent parameter, and these texts then go into fields and
    // labels as they are.
    okText            = this.getParameter("ok");
    nokText           = this.getParameter("nok");
    onText            = this.getParameter("on");
    offText           = this.getParameter("off");
    
    primaryServer     = this.getParameter("primary");
    secondaryServer   = this.getParameter("secondary");
    serverStatTitle   = this.getParameter("server_stat");
    requestStatTitle  = this.getParameter("request_stat");
    dateTimeTitle     = this.getParameter("date_time");
    noResponseText    = this.getParameter("no_response");
    
    // label initialisations
    statLabel          = new JLabel(this.getParameter("stat"));
    linkLabel          = new JLabel(this.getParameter("link"));
    // The leading spaces in several captions act as padding between columns, because FlowLayout
    // adds only its default small gaps.
    qualityLabel       = new JLabel("          " + this.getParameter("quality"));
    microsecLabel      = new JLabel(this.getParameter("microsec"));
    serverLabel        = new JLabel(this.getParameter("server"));
    // Starts with the same "primary" parameter text as primaryServer; every successful update
    // replaces it with the name of the server in use.
    primaryLabel       = new JLabel(this.getParameter("primary"));
    regLabel           = new JLabel(this.getParameter("reg"));
    resLabel           = new JLabel(this.getParameter("res"));
    errorLabel         = new JLabel("     " + this.getParameter("error"));
    lastErrorLabel     = new JLabel("     " + this.getParameter("lasterror"));
    timezoneLabel      = new JLabel(this.getParameter("timezone"));
    dateLabel          = new JLabel(this.getParameter("date"));
    timeLabel          = new JLabel("           " + this.getParameter("time"));
    dstLabel           = new JLabel("           " + this.getParameter("dst"));
    
    // Non-editable textFields
    statusField.setEditable(false);
    statusField.setBackground(Color.white);
    offsetField.setEditable(false);
    regField.setEditable(false);
    resField.setEditable(false);
    errorField.setEditable(false);
    lastErrorField.setEditable(false);
    dateField.setEditable(false);
    timeField.setEditable(false);
    dstField.setEditable(false);
    timezoneField.setEditable(false);
        
    statusField.setBackground(Color.white);
    offsetField.setBackground(Color.white);
    regField.setBackground(Color.white);
    resField.setBackground(Color.white);
    errorField.setBackground(Color.white);
    lastErrorField.setBackground(Color.white);
    dateField.setBackground(Color.white);
    timeField.setBackground(Color.white);
    dstField.setBackground(Color.white);
    timezoneField.setBackground(Color.white);            

    // 255,255,204 is a pale yellow used for every panel; boxColor is the grey of the titled
    // borders.
    backgroundColor    = new Color(255, 255, 204);
    Color boxColor     = new Color(207, 207, 207);
    
    getContentPane().setBackground(backgroundColor);
    getContentPane().setForeground(Color.black);
    getContentPane().setLayout (new BorderLayout());
    
    // A border with no title, framing the whole form.
    contentPanel.setBorder(new TitledBorder(new LineBorder(boxColor, 2)));                
    serverStatPanel.setBorder(new TitledBorder(new LineBorder(boxColor, 2), serverStatTitle));
    requestStatPanel.setBorder(new TitledBorder(new LineBorder(boxColor, 2), requestStatTitle));
    dateTimePanel.setBorder(new TitledBorder(new LineBorder(boxColor, 2), dateTimeTitle));

    contentPanel.setBackground(backgroundColor);
    contentPanel.setLayout (new BorderLayout());
 
    serverStatPanel.setBackground(backgroundColor);
    requestStatPanel.setBackground(backgroundColor);
    dateTimePanel.setBackground(backgroundColor);
 
    // ****TOP Section
    topPanel.add(statLabel);
    topPanel.add(statusField);   // status field
    topPanel.add(resultLabel);   // result label
    // Placeholder only: the updateDiagnostics call at the end of init replaces it with the real
    // status or leaves it when the call fails.
    statusField.setText(okText);
       
    topPanel.setBackground(backgroundColor);
 
    // ****SERVER STATS Section
    linkPanel.setBackground(backgroundColor);
    qualityPanel.setBackground(backgroundColor);
    serverPanel.setBackground(backgroundColor);
    primaryPanel.setBackground(backgroundColor);
        
    // Add items to the Link/Quality/Microsecond panels
    linkPanel.add(linkLabel);
    
    // Create fieldPanels to hold the field values
    JPanel  westFieldPanel     = new JPanel(new GridLayout(2,1));
    JPanel  eastFieldPanel     = new JPanel(new GridLayout(2,1));

    westFieldPanel.setBackground(backgroundColor);
    eastFieldPanel.setBackground(backgroundColor);
    
    // Add components to the quality panel
    qualityPanel.add(statusIndicator);
    // Green until the first successful update reports the quality.
    statusIndicator.color = Color.green;
    qualityPanel.add(spacerLabel);
    qualityPanel.add(qualityLabel);
    qualityPanel.add(offsetField);
    qualityPanel.add(microsecLabel);
        
    // Add components to the server address panels
    serverPanel.add(serverLabel);
    primaryPanel.add(primaryLabel);
        
    // Add components to the FieldPanel
    westFieldPanel.add(linkPanel);
    westFieldPanel.add(serverPanel);
    eastFieldPanel.add(qualityPanel);
    eastFieldPanel.add(primaryPanel);
    
    // Add the field panels to the server status panel
    serverStatPanel.setLayout (new FlowLayout(FlowLayout.LEFT));
    serverStatPanel.add(westFieldPanel);
    serverStatPanel.add(eastFieldPanel);

    // ****REQUEST STATS Section
    // Add components to middle panels
    regPanel.add(regLabel); 
    regValuePanel.add(regField);
    errorPanel.add(errorLabel);
    errorValuePanel.add(errorField);
    resPanel.add(resLabel);
    resValuePanel.add(resField);
    lastErrorPanel.add(lastErrorLabel);
    lastErrorValuePanel.add(lastErrorField);
    
    regPanel.setBackground(backgroundColor);
    regValuePanel.setBackground(backgroundColor);
    errorPanel.setBackground(backgroundColor);
    errorValuePanel.setBackground(backgroundColor);
    resPanel.setBackground(backgroundColor);
    resValuePanel.setBackground(backgroundColor);
    lastErrorPanel.setBackground(backgroundColor);
    lastErrorValuePanel.setBackground(backgroundColor);
    
    // Add components to the date/time panels
    dateRowPanel.add(dateLabel);
    dateRowPanel.add(dateField);
    dateRowPanel.add(timeLabel);
    dateRowPanel.add(timeField);
    dateRowPanel.add(dstLabel);
    dateRowPanel.add(dstField);
    dateRowPanel.setBackground(backgroundColor);
    
    timezoneRowPanel.setBackground(backgroundColor);
    
    // Item order forms a lookup table: updateDiagnostics uses the server's timezone number
    // directly as an index here, so index 0 is "Custom" and index 14 is the New York entry;
    // inserting, removing or reordering items changes the name shown for every number after the
    // change.
    timezoneChoice.addItem("Custom");
    timezoneChoice.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
    timezoneChoice.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
    timezoneChoice.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
    timezoneChoice.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]");
    timezoneChoice.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
    timezoneChoice.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
    timezoneChoice.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
    timezoneChoice.addItem("(GMT-07:00)Mountain Standard Time [Denver]");
    timezoneChoice.addItem("(GMT-06:00)Central Standard Time[Chicago]");
    timezoneChoice.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
    timezoneChoice.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
    timezoneChoice.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]");
    timezoneChoice.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
    timezoneChoice.addItem("(GMT-05:00)Eastern Standard Time[New York]");
    timezoneChoice.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
    timezoneChoice.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
    timezoneChoice.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]");
    timezoneChoice.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
    timezoneChoice.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
    timezoneChoice.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]");
    timezoneChoice.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]");
    timezoneChoice.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
    timezoneChoice.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
    timezoneChoice.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
    timezoneChoice.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
    timezoneChoice.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
    timezoneChoice.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
    timezoneChoice.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
    timezoneChoice.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
    timezoneChoice.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]");
    timezoneChoice.addItem("(GMT+02:00)Egypt Standard Time[Cairo]");
    timezoneChoice.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
    timezoneChoice.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
    timezoneChoice.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
    timezoneChoice.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]");
    timezoneChoice.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
    timezoneChoice.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
    timezoneChoice.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]");
    timezoneChoice.addItem("(GMT+03:30)Iran Standard Time[Tehran]");
    timezoneChoice.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
    timezoneChoice.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
    timezoneChoice.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]");
    timezoneChoice.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
    timezoneChoice.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
    timezoneChoice.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
    timezoneChoice.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
    timezoneChoice.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
    timezoneChoice.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
    timezoneChoice.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
    timezoneChoice.addItem("(GMT+08:00)W. Australia Standard Time[Perth]");
    timezoneChoice.addItem("(GMT+08:00)Singapore Standard Time[Singapore]");
    timezoneChoice.addItem("(GMT+08:00)Taipei Standard Time[Taipei]");
    timezoneChoice.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
    timezoneChoice.addItem("(GMT+09:00)Korea Standard Time[Seoul]");
    timezoneChoice.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
    timezoneChoice.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
    timezoneChoice.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]");
    timezoneChoice.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]");
    timezoneChoice.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
    timezoneChoice.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
    timezoneChoice.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
    timezoneChoice.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
    timezoneChoice.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
    timezoneChoice.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
    timezoneChoice.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");
        
    // Create column panels to hold the request statistics
    JPanel  westColPanel     = new JPanel(new GridLayout(2,1));
    JPanel  middleColPanel   = new JPanel(new GridLayout(2,1));
    JPanel  eastColPanel     = new JPanel(new GridLayout(2,1));
    JPanel  eastColPanel2    = new JPanel(new GridLayout(2,1));
        
    westColPanel.add(regPanel);        
    westColPanel.add(resPanel);
    
    middleColPanel.add(regValuePanel);
    middleColPanel.add(resValuePanel);
    
    eastColPanel.add(errorPanel);
    eastColPanel.add(lastErrorPanel);
    
    eastColPanel2.add(errorValuePanel);
    eastColPanel2.add(lastErrorValuePanel);
    
        
    // Set the background colors
    westColPanel.setBackground(backgroundColor);
    middleColPanel.setBackground(backgroundColor);
    eastColPanel.setBackground(backgroundColor);
    eastColPanel2.setBackground(backgroundColor);
    
    // Add the column panels to the request statistics panel
    requestStatPanel.setLayout (new FlowLayout(FlowLayout.LEFT));
    requestStatPanel.add(westColPanel);
    requestStatPanel.add(middleColPanel);
    requestStatPanel.add(eastColPanel);
    requestStatPanel.add(eastColPanel2);
   
    // ****TIMEZONE Section
    timezoneRowPanel.add(timezoneLabel);
    timezoneRowPanel.add(timezoneField);
    // Row one holds date, time and DST, row two the timezone.
    dateTimePanel.setLayout (new GridLayout(2,1));
    dateTimePanel.add(dateRowPanel);
    dateTimePanel.add(timezoneRowPanel);
    
    mainPanel.add(serverStatPanel);
    mainPanel.add(requestStatPanel);
    mainPanel.add(dateTimePanel);
 
    // Add the top and main panels to the content panel
    contentPanel.add(topPanel,  BorderLayout.NORTH);
    contentPanel.add(mainPanel, BorderLayout.CENTER);

    // All panels are added to the content panel, which is then added to app
    this.getContentPane().add(contentPanel, BorderLayout.NORTH);

    // Runs on the thread that calls init and blocks until the XML-RPC call returns or fails, so
    // values appear before polling begins.
    updateDiagnostics();
    
}

/**
 * User method that starts the polling of the NTP diagnostic values
 */
public final void start()
{
    // Start polling if we haven't already
    if (pollThread == null) 
    {
        // The applet itself is the Runnable, so the new thread executes run.
        pollThread = new Thread(this);
        pollThread.start();
    }
}

/**
 * Stop method not used.
 */
public final void stop()
{
}
   
/**
 * This method cleans up when the applet terminates
 */
public final void destroy()
{
    // run checks the flag only between polls, so it ends after the current sleep and any update
    // still in progress, up to refreshIntervalMillis later.
    destroyed = true;
}

/**
 * This is the Main Loop for this Runnable that contains the method used for
 * repeatedly polling and processing diagnostic information using XML-RPC
 */
public final void run()
{
    // Used only to number the console lines, one per poll.
    int  counter = 1;
    
    // stop is empty, so this loop keeps polling while the page is hidden; only destroy ends it.
    while (!destroyed) 
    {
        // Update the diagnostic values
        updateDiagnostics();
   
        System.out.println("Counter = " + counter++);
        // Delay until next update
        try
        {
            // Sleep comes after each update, so the first poll in this thread follows right after
            // the one made at the end of init.
            Thread.sleep(refreshIntervalMillis);
        } 
        catch (InterruptedException e)
        {
            // An interrupt only cuts the current pause short; the loop goes on until destroyed is
            // set.
            System.out.println("Refresh pause: " + e);
        }
    }
    
    System.out.println("NTPDiag Applet Destroyed");
}
   
/**
 * Sends an XML-RPC message to execute the ntp.getDiag()
 * XML-RPC call used for retrieving the diagnostic information. The returned
 * vector contains an enumeration of the individual values. The selected values
 * are then converted into integer values and assigned to the text fields in 
 * the applet.
 */
public final void updateDiagnostics()
{
    // The -1 defaults are overwritten by parsing before any of them is used.
    int                  iTimezone        = -1;
    int                  iService         = -1;
    int                  iServer          = -1;
    int                  iQuality         = -1;
    int                  iDst             = -1;
    // The empty Vector is the call's parameter list, meaning ntp.getDiag takes no arguments, and
    // it is then replaced by the result.
    Vector               vector           = new Vector();
    Enumeration          enumeration      = null;
    XmlRpcClient         ntpRpc           = null;
    
    System.out.println("test 11:");
        
    xmlRpcUrl  = "http://" + host + "/unsecure/embedded/xmlrpc";
    try
    {   
        // A new client for each update, so nothing carries over between polls.
        ntpRpc   = new XmlRpcClient(xmlRpcUrl);
     
        // The result is read strictly in position: service status, server index, server address
        // (skipped), quality, requests, responses, errors, offset, timezone index, DST flag, last
        // error, date, time, thirteen items in all; items after the thirteenth are ignored, and
        // fewer items end the update with a NoSuchElementException in the generic handler, leaving
        // fields written so far updated and the rest unchanged.
        vector   = (Vector)ntpRpc.execute("ntp.getDiag",vector);

        // Parse and assign the various diagnostic values to the 
        // assigned JTextFields
        enumeration = vector.elements();
        
        // Dump the diagnostic values
        System.out.println(vector.toString());
        
        // Get the overall service status
        iService = Integer.parseInt(enumeration.nextElement().toString());

        // Only 2 counts as normal; every other value, including 0 and 1, shows nokText.
        if (iService == 2) // Normal
        {
            statusField.setText(okText);
        } 
        else 
        {
            statusField.setText(nokText);
        }            
 
        System.out.println("test 12:");
        // Get which server is currently used (1 = primary, 2 = secondary)
        iServer = Integer.parseInt(enumeration.nextElement().toString());
        
        // 1 selects the primary name and 2 the secondary name; any other number shows the fixed
        // text "Unknown".
        if (iServer == 1)
        {
            primaryLabel.setText(primaryServer);
            System.out.println("Set Label to:" + primaryServer);
        } 
        else if (iServer == 2)
        {
            primaryLabel.setText(secondaryServer);
            System.out.println("Set Label to:" + secondaryServer);
        }
        else
        {
            // This text is fixed here rather than taken from an applet parameter.
            primaryLabel.setText("Unknown");
        }
 
        // Skip the server address currently being used
        enumeration.nextElement();
        
        // Get the server quality status
        iQuality = Integer.parseInt(enumeration.nextElement().toString());
        
        // Only 1 is good; every other value turns the light red.
        if (iQuality == 1) // Good
        {
            statusIndicator.color = Color.green;
        } 
        else  // Bad
        {
            statusIndicator.color = Color.red;
        }
        
        // Called after the colour change so that the new colour is drawn.
        statusIndicator.refresh();
                
        // Get the number of requests
        regField.setText(enumeration.nextElement().toString());

        // Get the number of responses
        resField.setText(enumeration.nextElement().toString());

        // Get the number of errors
        errorField.setText(enumeration.nextElement().toString());
                
        // Get the offset 
        offsetField.setText(enumeration.nextElement().toString());
 
        // Get the timezone choice
        iTimezone = Integer.parseInt(enumeration.nextElement().toString());
        // The number indexes timezoneChoice directly, so 14 shows the New York entry; a number
        // outside 0 to 65 makes getItem throw, which lands in the generic handler and shows the
        // no-response text.
        timezoneField.setText(timezoneChoice.getItem(iTimezone));
        
        // Get the daylight savings time status
        iDst = Integer.parseInt(enumeration.nextElement().toString());
        // Only 1 means DST is on; any other value shows offText.
        if (iDst == 1)
        {
            dstField.setText(onText);
        } 
        else 
        {
            dstField.setText(offText);
        }
                
        // Get the last error
        lastErrorField.setText(enumeration.nextElement().toString());
        
        // Get date and time strings
        dateField.setText(enumeration.nextElement().toString());
        // Date and time are shown exactly as the server sends them, without parsing.
        timeField.setText(enumeration.nextElement().toString());
        
        // Clear any previous errors
        resultLabel.setText("");
    } 
    catch (XmlRpcException ex)
    {
        // ex.code is the fault code carried by the XML-RPC fault; the message built here goes both
        // to the error stream and, padded, to resultLabel.
        String errMsg = "JavaClient: XML-RPC Fault #" + Integer.toString(ex.code) + ": " + ex.toString();
        System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(ex.code) + ": " + ex.toString());
        
        // The red foreground stays after a later success, which only clears the text, so it has no
        // visible effect until the next error.
        resultLabel.setForeground(Color.red);
        resultLabel.setText("     " + errMsg);
        // The finally block below still runs after this return.
        return;
    } 
    catch(Exception exception)
    {
        // Show the no-response message
        resultLabel.setForeground(Color.red);
        // Covers every failure other than an XML-RPC fault, such as a refused connection, a
        // non-Vector result, a number that will not parse, too few items or a bad timezone index;
        // values already written during this update stay on screen.
        resultLabel.setText("     " + noResponseText);
          
        System.err.println("JavaClient: " + exception.toString());
                
        // As above, the finally block runs after this return, so garbage collection is requested
        // after every update, whether it succeeded or failed.
        return;
    }
    finally
    {
        // Explicitly garbage collect
        System.gc();
    }
}
} // End NTPDiagClient
