/*
 * Implements the asynchronous-job commands of the command-line client: submitting an ADQL query,
 * then reading the job's result URL, reading its status or destroying it. Submission goes through
 * the shared client that Connect.isConnect stores in Connect.dasClient. The new job's endpoint
 * reference is then serialized to a file named by the user. The other three commands read that
 * file back into an EndpointReferenceType and build a Startserver on it, so asynQ must have
 * written the file before they can work. Every command that reaches the server first reads
 * das.server and das.port from server.properties in the working directory and checks the
 * connection.
 */
package DAS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.china.vo.das.engine.impl.DASNamespaces;
import org.globus.wsrf.encoding.DeserializationException;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.globus.wsrf.encoding.SerializationException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * asynchronous query
 * 
 *
 */
public class Asyn {
	private String args[];
	/**
	 * Output format code 0 to 3, set only after the matching argument passed the string check.
	 */
	private Integer format;
	
	/**
	 * Per-job client that dataurl, jobstatus and destroy build from a saved endpoint reference;
	 * asynQ uses the shared static client on Connect instead.
	 */
	private Startserver dasClient;
	
	/**
	 * args[0] is the command word itself, so the query or the -f flag starts at args[1]; exactly
	 * two elements means help or a usage error, and any other count connects first.
	 */
	public void asynQ(String []args) throws DeserializationException, IOException, ParserConfigurationException, SAXException{
		
		if(args.length == 2){
			if(args[1].toLowerCase().equals("-help")){
				String asynHelp = "usage: asyn <adql|-f <adql file>> <format> <url> <fileName>\n" +
						"Each option explained below:\n" +
						"  adql          --  the adql query sentence submitted by user\n"+ 
						"  -f <adqlFile> -- the file containning adql query sentence\n"+
						"  format        -- one of 0,1,2,3 \n"+
						"                 0 : CSV with comma\n"+
						"                 1 : CSV with TAB\n"+
						"                 2 : VOTable \n"+
						"                 3 : FITS \n"+
						"  url           -- saving address of query result \n"+
						"  fileName      -- saving the query object and the name should be unique identification";
				

	        	System.out.println(asynHelp);
			}else{
				System.out.println("the parameter is error");
			}
		}else{
			// The connection is made before the argument count is checked, so any count other than
			// 2, 5, or 6 with -f connects and then prints nothing.
			Properties props = new Properties();
			FileInputStream in = new FileInputStream("server.properties");
			props.load(in);
			in.close();
			String serverIP = props.getProperty("das.server");
			String port = props.getProperty("das.port");
			
			System.out.println("it is connecting to the server");
			Connect doConnect = new Connect(serverIP, port);
			// isConnect also stores the factory-side client in Connect.dasClient, which the submit
			// calls below depend on.
			int connected = doConnect.isConnect();
			
			if(connected == 1){
				if (args.length == 5){
					// Only the exact strings 0 to 3 pass, so the parseInt below cannot throw; for
					// example "2" selects VOTable, while "02" or " 2" prints the error.
					if (args[2].equals("0")|args[2].equals("1")|args[2].equals("2")|args[2].equals("3")){			
						format = Integer.parseInt(args[2]);

						// Inline form: asyn <adql> <format> <url> <fileName>, so args[1] is the
						// query text and args[3] the result address.
						Connect.dasClient.AsynchQuery(args[1], format, args[3]);
						
						EndpointReferenceType endpoint;
						try {
							// Read from the same shared client right after submission; the
							// serialized reference is what dataurl, jobstatus and destroy later
							// load from the file.
							endpoint = Connect.dasClient.getinstanceEPR();
							String endpointString = 
							      ObjectSerializer.toString(endpoint, DASNamespaces.RESOURCE_REFERENCE);
							
							 // The file at args[4] is created or overwritten; its name is the only
							 // handle the user keeps for the job.
							 FileWriter fileWriter = new FileWriter(args[4]);
							 BufferedWriter bfWriter = new BufferedWriter(fileWriter);
							 bfWriter.write(endpointString);

							 bfWriter.close();

							
						} catch (SerializationException e) {
							// A serialization failure leaves the job submitted on the server but
							// writes no reference file.
							e.printStackTrace();
						}							
					}else {
						System.out.println("it is error!");
					}
				}else if ((args.length == 6)&&(args[1].toLowerCase().endsWith("-f"))){
					String ADQL = "";
					String read = "";
					
					
					if (args[3].equals("0")|args[3].equals("1")|args[3].equals("2")|args[3].equals("3")){			
						format = Integer.parseInt(args[3]);			
						// A missing file is reported below, and nothing is submitted.
						File adqlFile = new File(args[2]);
						if (adqlFile.exists()) {
							try (FileReader fileReader = new FileReader(adqlFile);
									BufferedReader bufferedReader = new BufferedReader(
										fileReader)) {
								while ((read = bufferedReader.readLine()) != null) {
									// Lines are joined with a space, so a line break in the
									// file separates words in the submitted ADQL.
									ADQL += read + " ";
								}
							} catch (Exception e) {
								// a file that can't be read whole submits no job
								e.printStackTrace();
								return;
							}

							try {
								System.out.println("it is submitting ADQL");
								// The joined ADQL keeps a trailing space; for example, a two-line
								// file "SELECT *" and "FROM t" is sent as "SELECT * FROM t ".
								Connect.dasClient.AsynchQuery(ADQL,format,args[4]);
								EndpointReferenceType endpoint;
								try {
									System.out.println("it is Serializing and writing to file ");
									endpoint = Connect.dasClient.getinstanceEPR();
									String endpointString = ObjectSerializer.toString(endpoint,
											DASNamespaces.RESOURCE_REFERENCE);
		
									FileWriter fileWriter = new FileWriter(args[5]);
									BufferedWriter bfWriter = new BufferedWriter(fileWriter);
									bfWriter.write(endpointString);
		
									bfWriter.close();
		
								} catch (SerializationException e) {
									e.printStackTrace();
								}
								// Printed even when serialization failed, because that exception
								// is caught inside.
								System.out.println("it have submitted!");
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						} else {
							System.out.println("the file does not exist!");
						}
					}else {
						System.out.println("it is error!");
					}
				}
			}else {
				System.out.println("the server is not connected");
			}
		}
	}	
	
	/**
	 * print the result URL of the submitted Async query.
	 * @param args
	 * @throws DeserializationException
	 * @throws IOException
	 */
	public void dataurl(String [] args) throws DeserializationException, IOException {
		// Exactly one argument after the command word: either -help or the reference file written
		// by asyn.
		if (args.length == 2) {
			if (args[1].toLowerCase().equals("-help")) {
				String dataURLHelp = "usage: dataurl <fileName>\n"+ 
									  "Each option explained below:\n" +
									  "  fileName        -- it was specified by asyn command \n ";

				System.out.println(dataURLHelp);
			} else {
				File f = new File(args[1]);
				if(f.exists())
				{
					FileInputStream fis = new FileInputStream(args[1]);
					// Deserializing happens before connecting, so a malformed file throws
					// DeserializationException to the caller without any server contact.
					EndpointReferenceType instanceEPR = (EndpointReferenceType)
					      ObjectDeserializer.deserialize(new InputSource(fis),
					          EndpointReferenceType.class);
					fis.close();

					try {
						Properties props = new Properties();
						FileInputStream in = new FileInputStream("server.properties");
						props.load(in);
						in.close();
						String serverIP = props.getProperty("das.server");
						String port = props.getProperty("das.port");

						Connect doConnect = new Connect(serverIP, port);
						// The connection check only gates the call; the job client is built from
						// the saved endpoint, not from Connect.dasClient.
						int connected = doConnect.isConnect();
						if (connected == 1) {
							dasClient = new Startserver(instanceEPR);
							try {

								// Any failure while fetching the URL is caught and printed here,
								// so the method returns normally.
								String dataURL = dasClient.getTargetURL();
								System.out.println(dataURL);
								

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							System.out.println("the server is not connected");
						}
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}else{
					System.out.println("it is error!");
				}

			}
		} else {
			System.out.println("the number of the parameter is error!");
		}
	}
	
	/**
	 * obtain status of the Async query 
	 * @param args
	 * @throws DeserializationException
	 * @throws IOException
	 */
	public void jobstatus(String args[]) throws DeserializationException, IOException{
		// Same argument and file handling as dataurl; only the remote call differs.
		if (args.length == 2) {
			if (args[1].toLowerCase().equals("-help")) {
				String jobStatusHelp = "usage: jobstatus <fileName>\n"+ 
				                      "Each option explained below:\n" +
				                      "  fileName        -- it was specified by asyn command\n ";

				System.out.println(jobStatusHelp);
			} else {
				File f = new File(args[1]);
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(args[1]);
					EndpointReferenceType instanceEPR = (EndpointReferenceType) ObjectDeserializer
							.deserialize(new InputSource(fis),
									EndpointReferenceType.class);
					fis.close();
				
					try {
						Properties props = new Properties();
						FileInputStream in = new FileInputStream("server.properties");
						props.load(in);
						in.close();
						String serverIP = props.getProperty("das.server");
						String port = props.getProperty("das.port");

						Connect doConnect = new Connect(serverIP, port);
						int connected = doConnect.isConnect();
						if (connected == 1) {
							dasClient = new Startserver(instanceEPR);
							try {

								// The status is printed exactly as returned, without changing its
								// case.
								String jobStatus = dasClient.getStatus();
								System.out.println(jobStatus);
								
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							System.out.println("the server is not connected");
						}
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}else{
					System.out.println("it is error!");
				}

			}
		} else {
			System.out.println("the number of the parameter is error!");
		}
	}
	
	/**
	 * destroy Async query
	 * @param args
	 * @throws DeserializationException
	 * @throws IOException
	 */
	public void destroy (String args[]) throws DeserializationException, IOException{
		if (args.length == 2) {
			if (args[1].toLowerCase().equals("-help")) {
				String destroyHelp = "usage: destory <fileName>\n"+ 
									  "Each option explained below:\n" +
									  "  fileName        -- it was specified by asyn command and  saved the query object\n ";

				System.out.println(destroyHelp);
			} else {
				File f = new File(args[1]);
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(args[1]);
					EndpointReferenceType instanceEPR = (EndpointReferenceType) ObjectDeserializer
							.deserialize(new InputSource(fis),
									EndpointReferenceType.class);
					fis.close();
				
					try {
						Properties props = new Properties();
						FileInputStream in = new FileInputStream("server.properties");
						props.load(in);
						in.close();
						String serverIP = props.getProperty("das.server");
						String port = props.getProperty("das.port");

						Connect doConnect = new Connect(serverIP, port);
						int connected = doConnect.isConnect();
						if (connected == 1) {
							dasClient = new Startserver(instanceEPR);
							try {

								// Lower-casing makes the comparison case-insensitive, so
								// "Processing" and "WAITING" both count as running; a null status
								// throws here and the catch below prints it.
								String tmpStatus = dasClient.getStatus().toLowerCase();
								
								// Only jobs still processing or waiting are destroyed; any other
								// status leaves the job untouched and just reports it.
								if(tmpStatus.equals("processing")|tmpStatus.equals("waiting")){
									dasClient.destroy();
									System.out.println("the job is destroyed");
								}else {
									System.out.println("the job is not running ");
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
						System.out.println("the server is not connected");
						}
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}else{
					System.out.println("it is error");
				}

			}
		} else {
			System.out.println("the number of the parameter is error!");
		}	
	}

}
