/*
 * Command-line handler for a synchronous query: it checks the argument count and the format code,
 * takes the ADQL text inline or from a file, connects with the server and port read from
 * server.properties, and sends the query through Connect.dasClient. A non-empty reply is parsed as
 * XML, and the text of the root's children from index 9 on is printed one per line. Most error
 * paths print a message and return, but a missing properties file, a remote fault on an inline
 * query and an XML parse failure all propagate out of synQ.
 */
package DAS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * this class is the synchQuery method
 * 
 */
public class Syn {

    /**
     * format, ADQL and result hold the last query sent and its raw reply, while synResult collects
     * the printed rows and starts empty.
     */
    private int format;
    private String ADQL;
    private String result;
    private String synResult="";

    /*
     * parse the synchronous query  parameters
     * 
     * */
    public void synQ(String args[]) throws IOException, ParserConfigurationException, SAXException {
        // args[0] is never read, and two arguments are only ever treated as a help request, so no
        // query is sent for them.
        if (args.length == 2) {
            // The match ignores case, so -HELP also prints the usage.
            if (args[1].toLowerCase().equals("-help")) {
                String synHelp = "usage: syn <adql|-f <adql file>> <format> \n" + "Each option explained below:\n" + "  adql          --  the adql query sentence submitted by user\n" + "  -f <adqlFile> -- the text file containning adql query sentence\n" + "  format        -- one of 0,1,2,3 \n" + "                 0 : CSV with comma\n " + "                1 : CSV with TAB\n" + "                 2 : VOTable \n" + "                 3 : FITS \n";
                System.out.println(synHelp);
            } else {
                System.out.println("the parameter is error");
            }

        } else {
            // read the serverIP  and port from the server properties file
            Properties props = new Properties();
            // Read from the working directory on every call, so a missing file throws before the
            // argument count is checked any further.
            FileInputStream in = new FileInputStream("server.properties");
            props.load(in);
            in.close();
            String serverIP = props.getProperty("das.server");
            String port = props.getProperty("das.port");
            Connect doConnect = new Connect(serverIP, port);
            int connected = doConnect.isConnect();
            // Only a return value of exactly 1 from isConnect counts as connected; any other value
            // prints the not-connected message.
            if (connected == 1) {
                if (args.length == 3) {
                    // Only the exact strings 0 to 3 pass, so parseInt below cannot fail; inputs
                    // such as "03" or "4" print the error.
                    if (args[2].equals("0") | args[2].equals("1") | args[2].equals("2") | args[2].equals("3")) {
                        format = Integer.parseInt(args[2]);
                        ADQL = args[1];
                        // A RemoteException here is not caught and leaves synQ, unlike in the file
                        // path below.
                        result = Connect.dasClient.synchQuery(ADQL, format);
                        if (result.length() != 0) {
                            Document synResultDocument = this.parsexmldocument(result);
                            // getChildNodes counts every child of the root, including whitespace
                            // text nodes; with 12 children the loop prints items 9, 10 and 11, and
                            // with 9 or fewer it prints only an empty line.
                            int resultNumber = synResultDocument.getFirstChild().getChildNodes().getLength();
                            // the first nine child nodes are skipped
                            for (int k = 9; k < resultNumber; k++) {
                                String resultList = synResultDocument.getFirstChild().getChildNodes().item(k).getTextContent();
                                // Each row's text content joins the text of all its descendants
                                // and ends with a newline.
                                synResult = synResult+resultList+"\n";
                            }
                            System.out.println(synResult);
                            return;
                        }
                        System.out.println("the result is null");

                    } else {
                        System.out.println("it is error");
                    }
                } else if (args.length == 4) {
                    // endsWith on the lowercased word means any word ending in -f, in any case,
                    // selects file mode, with the path in args[2] and the format in args[3].
                    if (args[1].toLowerCase().endsWith("-f")) {
                        String readStr = "";
                        // As for an inline query, only the exact strings 0 to 3 are accepted.
                        if (args[3].equals("0") | args[3].equals("1") | args[3].equals("2") | args[3].equals("3")) {
                            format = Integer.parseInt(args[3]);
                        } else {
                            System.out.println("it is error");
                            return;
                        }
                        // A relative path resolves against the working directory, and a missing
                        // file prints a message and sends nothing.
                        File f = new File(args[2]);
                        if (f.exists()) {
                            try (FileReader fread = new FileReader(f);
                                    BufferedReader bread = new BufferedReader(fread)) {

                                String read;
                                while ((read = bread.readLine()) != null) {
                                    // Lines are joined with a space. "SELECT a" followed by
                                    // "FROM t" becomes "SELECT a FROM t ".
                                    readStr = readStr + read + " ";
                                }
                            } catch (Exception e) {
                                // a file that can't be read whole sends no query
                                e.printStackTrace();
                                return;
                            }
                            // The joined text keeps its trailing space, which is sent as part of
                            // the query.
                            ADQL = readStr;
                            try {
                                result = Connect.dasClient.synchQuery(ADQL, format);
                                if (result.length() != 0) {
                                    Document synResultDocument = this.parsexmldocument(result);
                                    int resultNumber = synResultDocument.getFirstChild().getChildNodes().getLength();
                                    // the first nine child nodes are skipped
                                    for (int k = 9; k < resultNumber; k++) {
                                        String resultList = synResultDocument.getFirstChild().getChildNodes().item(k).getTextContent();
                                        synResult = synResult+resultList+"\n";
                                    }
                                    System.out.println(synResult);
                                    return;
                                }
                                System.out.println("the result is null");
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            System.out.println("the file does not exist!");
                        }
                    } else {
                        System.out.println("it is error!");
                    }
                } else {
                    // Argument counts other than 2, 3 and 4, including 0 and 1, end here once the
                    // server is connected.
                    System.out.println("it is error!");
                }
            } else {
                System.out.println("the server is not connected");
            }
        }
    }

    /*
    parse synQuery returning xml string into a document
     */
    private Document parsexmldocument(String xmlstring) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness keeps element prefixes and namespaces as the reply declares
            // them.
            dbf.setNamespaceAware(true);
            // With external general and parameter entities turned off, entities declared in the
            // reply are not loaded from outside the string.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            return db.parse(new InputSource(
                    new StringReader(xmlstring)));

        } catch (Exception e) {
            // Any parser or configuration failure is rethrown unchecked with only its message, so
            // it leaves synQ without a matching throws clause.
            throw new RuntimeException(e.getMessage());

        }

    }
}
