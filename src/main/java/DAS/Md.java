/*
 * Builds and prints an XML tree of metadata for data sources served by a remote DAS service,
 * driven by a command-line argument array whose first element is never read. showMeta reads the
 * server address from server.properties, creates the Startserver client, then calls getResource,
 * getTable and getColumn. Each of those fetches an XML string through the client and flattens it
 * into rows of "propertyName&text" entries. showMeta splits the entries back at the first '&' into
 * attributes on Resource, Table and Column elements under a metadata root, and serializes the tree
 * to standard output. The getters depend on showMeta having set the client first.
 */
package DAS;

import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.china.vo.das.engine.impl.DASNamespaces;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class Md {
	/**
	 * Set by showMeta before any getter runs; getResource, getTable and getColumn all call through
	 * it.
	 */
	private Startserver dasClient;//das client
	/**
	 * Last parsed reply for each level, replaced on every call of the matching getter.
	 */
	private Document sourceDocument;
	private Document tableDocument;
	private Document columnDocument;
	/**
	 * Child and property counts of the last parsed reply; they size the outer and inner arrays of
	 * the matching result.
	 */
	private int sourceNumber=0;
	private int tableNumber=0;
	private int columnNumber=0;
	private int sourcePropertyNumber;
	private int tablePropertyNumber;
	private int columnPropertyNumber;
	private String sourceDescription=null;
	private String tableDescription=null;
	private String columnDescription=null;
	/**
	 * Each row is one source, table or column, and each cell one "propertyName&text" pair in
	 * document order; showMeta's locals of the same names hide these fields.
	 */
	private String[][] resource;//resource metadata description string
	private String[][] table; //resource table metadata description string
	private String[][] column;//resource table column metadata description string
	//show the medatada information of  user service
	//@param   args for user input command
	public void showMeta(String[] args) throws Exception{
	   
	   // The output tree starts as an empty metadata root, and every branch below only appends to
	   // it.
	   DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	   DocumentBuilder builder=factory.newDocumentBuilder();
	   Document doc=builder.newDocument();
	   Element rootElement=doc.createElement("metadata");
	   doc.appendChild(rootElement);
	   Properties props = new Properties(); //create properties objec
	   // Read from the working directory; a missing file throws here, outside the try blocks, so
	   // it leaves showMeta as an exception rather than a printed message.
	   FileInputStream in = new FileInputStream("server.properties");
	     props.load(in);
	     in.close();
	     
	     String serverIP = props.getProperty("das.server");
	     String port = props.getProperty("das.port");
	  
	String factoryURI = serverIP + ":" + port + "/wsrf/services/DASFactoryService"; 
	String instanceURI = serverIP + ":"+ port + "/wsrf/services/DASService";
	  
	// Two arguments select help or the full dump; any other count takes the path below.
	if(args.length==2){  //help options
		if(args[1].toLowerCase().equals("-help")){//  md 
			String mdHelp="usage: md [-r <resourceName>  [-t <tableName>  [-c <columnName>] ] ]\n"
				+"Each option explained below:\n"
				+ "no option          -- show all resource metadata \n"
				+" -all              -- show all metadata  \n"
				+" -r <resourceName>  -- show specified resource \n"
				+" -t <tableName>     -- show specified resource and table \n"
				+" -c <columnName>    -- show specified resource ,table and column \n";
				
		    System.out.println(mdHelp);
		} 
		else if(args[1].toLowerCase().equals("-all")){ //user want to view all metadata
			 try{
				 dasClient=new Startserver(factoryURI,instanceURI);
		    	 Startserver.updateRP(DASNamespaces.RP_STATUS, "FirstClient");
				// The full dump makes one table request per resource and one column request per
				// table, nesting Table under Resource and Column under Table.
				String[][] resource=getResource(); // the return string is the all resource metadata
				for( int i=0;i<resource.length;i++){
					
					// Entry 0 carries the name: split with limit 2 cuts only at the first '&', so
					// "x&a&b" gives the name "a&b".
					String []tmpResource=resource[i][0].split("&",2);
					String resourceName=tmpResource[1];
				 
					Element childResource=doc.createElement("Resource"); 
					childResource.setAttribute("Name",resourceName );
					// Starts at 1 because entry 0 has already become the Name attribute.
					for(int i1=1;i1<resource[i].length;i1++){
						String [] tmpProperty=resource[i][i1].split("&",2);
						childResource.setAttribute(tmpProperty[0], tmpProperty[1]);
					}
					rootElement.appendChild(childResource);
				   
				   //table metadata 
				    String[][] table=getTable(resourceName);
				    
				    for( int j=0;j<table.length;j++){
				    	String []tmpTable=table[j][0].split("&",2);
						String tableName=tmpTable[1];
					 
						Element childTable=doc.createElement("Table"); 
						childTable.setAttribute("Name", tableName);
						for(int j1=1;j1<table[j].length;j1++){
							String [] tmpProperty=table[j][j1].split("&",2);
							childTable.setAttribute(tmpProperty[0], tmpProperty[1]);
						}
						childResource.appendChild(childTable);
					   
					   //column  metadata
					    String[][] column=getColumn(resourceName,tableName);
					   
					    for( int k=0;k<column.length;k++){
					    	Element childColumn=doc.createElement("Column"); 
					    	// Columns get no separate Name; every entry, including the first,
					    	// becomes an attribute named by its own element.
					    	for(int k1=0;k1<column[k].length;k1++){
					    		String [] tmpProperty=column[k][k1].split("&",2);
					    		// An entry with no '&' yields one part and becomes an attribute
					    		// with an empty value; "unit&" still yields two parts, the second
					    		// empty.
					    		if(tmpProperty.length==1){
					    			childColumn.setAttribute(tmpProperty[0], "");
					    		}
					    		else{
					    		childColumn.setAttribute(tmpProperty[0], tmpProperty[1]);}
					    	}
					    	childTable.appendChild(childColumn);
					    	
					    }
				    }
				 }
				// Serialization happens only if every request succeeds; any exception jumps to the
				// handlers and nothing of the tree is printed.
				String mdResult=ObjectSerializer.toString(doc, DASNamespaces.RESOURCE_REFERENCE);
			    System.out.println(mdResult);
			   }
		    
		    catch(org.apache.axis.types.URI.MalformedURIException  e){
				System.out.println("malformed URLs");
			}
			catch(java.rmi.RemoteException e){ 
				e.printStackTrace();
				System.out.println("remote connection is error");
		    }
			catch(javax.xml.rpc.ServiceException e){
				System.out.println("the service is an exception");
			}
			catch(Exception e){
		    	// getTable and getColumn wrap their failures in RuntimeException, which lands here
		    	// and prints this generic message.
		    	System.out.println("connection is error");
		    }
		}
		else{ //the command's parameters are error 
			System.out.println("the parameter is error");
		}
	}
		
	else{
		 try{
			 dasClient=new Startserver(factoryURI,instanceURI);
	    	 Startserver.updateRP(DASNamespaces.RP_STATUS, "FirstClient");
	    	 int connected = 1; 
		 
		  if(connected==1){ //connected server
			  // One argument lists resources only, named and attributed as in the full dump but
			  // without tables or columns.
			  if(args.length==1){  //user want to view  resource metadata
				   String[][] resource=getResource();
				  
				    for( int i=0;i<resource.length;i++){
					
					  String []tmpResource=resource[i][0].split("&",2);
					  String resourceName=tmpResource[1];
				 
					  Element childResource=doc.createElement("Resource"); 
					  childResource.setAttribute("Name", resourceName);
					  for(int i1=1;i1<resource[i].length;i1++){
						 String [] tmpProperty=resource[i][i1].split("&",2);
						 childResource.setAttribute(tmpProperty[0], tmpProperty[1]);
					  }
					  rootElement.appendChild(childResource);
				    }
			  }
			  else if(args.length>=3){ //user want to view one resource table or column metadata
				  if(args[1].toLowerCase().equals("-r")){  // view resource metadata
					 String[][] resource=getResource();
					 int i=0;
					 for( i=0;i<resource.length;i++){
							
						 String []tmpResource=resource[i][0].split("&",2);
						 String resourceName=tmpResource[1];
						 // Linear search by exact, case-sensitive name; break leaves i at the
						 // match.
						 if(args[2].equals(resourceName)){
							 break;  }
					  }
					 // i equal to the length means the loop ran out without a match, which
					 // includes the case of no resources at all.
					 if(i==resource.length)
						 System.out.println("the resource is not existed!");
					 else{
					  Element childResource=doc.createElement("Resource"); 
					  // Unlike the full dump, entry 0 is kept under its own element name here
					  // rather than becoming Name.
					  for(int i1=0;i1<resource[i].length;i1++){
						 String [] tmpResource=resource[i][i1].split("&",2);
						 childResource.setAttribute(tmpResource[0], tmpResource[1]);
					  }
					  rootElement.appendChild(childResource);
					  
					    // Four arguments print a hint but still fall through, so the resource
					    // alone is printed.
					    if(args.length==4){   
						   System.out.println("It should be an another paparameter");
					   }
					  
					  if(args.length>=5){   // view  resource table metadata
						 if(args[3].toLowerCase().equals("-t")){  //user want to view resource table metadata
					 
					      // Tables are fetched with the name the user typed, which the search
					      // above matched exactly.
					      String[][] table=getTable(args[2]);
					      int j=0;
					      for( j=0;j<table.length;j++){
							String []tmpTable=table[j][0].split("&",2);
							String tableName=tmpTable[1];
							if(args[4].equals(tableName)){
								break;
							}
					      }
					      if(j==table.length)
					    	  System.out.println("the table is not existed!");
					      else{
					    	  Element childTable=doc.createElement("Table"); 
							  for(int j1=0;j1<table[j].length;j1++){
								 String [] tmpTable=table[j][j1].split("&",2);
								 childTable.setAttribute(tmpTable[0], tmpTable[1]);
							  }
							  childResource.appendChild(childTable);
					      
					          if(args.length==6){   
							    System.out.println("It should be an another parameter");
					          }
					          if(args.length>=7){// view  resource table column metadata
							     if(args[5].toLowerCase().equals("-c")){   //user want to view resource table column metadata
							 
								     // The column search compares args[6] with the text after the
								     // first '&' in each column's first entry.
								     String[][] column=getColumn(args[2],args[4]);
								     int k=0;
								     for( k=0;k<column.length;k++){
								    	 String [] tmpProperty=column[k][0].split("&",2);
								    	 if(args[6].equals(tmpProperty[1])){
								    	    break;
								    	  }
					    	
								    	 }
								     if(k==column.length)
								    	 System.out.println("the column is not existed");
								     else{
								    	 Element childColumn=doc.createElement("Column");   	
									 	for(int k1=0;k1<column[k].length;k1++){
									 		String [] tmpProperty=column[k][k1].split("&",2);
									 		if(tmpProperty.length==1){
									 			childColumn.setAttribute(tmpProperty[0], "");
									 		}
									 		else{
									 			childColumn.setAttribute(tmpProperty[0], tmpProperty[1]);}
									 	}
									 	childTable.appendChild(childColumn);
								     }
							     }
							     else{
							    	System.out.println("It should be -c");
							     }
						      }	      
					      }
				       }
				       else{
				        	System.out.println("It should be -t");
				         }
				      }
				     }
				    } else{
				    	System.out.println("It should be -r");
				     }
			    }
			   else{
				    System.out.println("it is error!");
			       }
			   // Runs for every outcome of this branch, so after a "not existed" or flag message
			   // the printed tree holds only the elements added before it.
			   String mdResult=ObjectSerializer.toString(doc, DASNamespaces.RESOURCE_REFERENCE);
			    System.out.println(mdResult);
		   }
		  
    	 else{ 
		       System.out.println("the server is not connected");
		   }
	 }catch(org.apache.axis.types.URI.MalformedURIException  e){
		System.out.println("malformed URLs");
	}
	catch(java.rmi.RemoteException e){ 
		e.printStackTrace();
		System.out.println("remote connection is error");
    }
	catch(javax.xml.rpc.ServiceException e){
		System.out.println("the service is an exception");
	}
	catch(Exception e){
    	System.out.println("connection is error");
    } 
	    }
	
	
}
    //get all resources metadata description information
	//@return the resource metadata string
	public String[][] getResource(){
		// Failures are printed, not thrown, so the method then returns whatever the resource field
		// holds: null before any success, or the previous result.
		try {
			String allResource=dasClient.getAllResource(); // get all resource metadata
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	 	    dbf.setNamespaceAware(true);
	 	    // Turning off external general and parameter entities keeps the parser from loading
	 	    // outside content named in the reply.
	 	    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	 	    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	 	    sourceDocument = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(allResource)));
	 	    // The reply's first child is the container; each of its child nodes is one source and
	 	    // each grandchild one property. Example: <r><s><name>A</name><type>B</type></s></r>
	 	    // gives the row ["name&A", "type&B"].
	 	    sourceNumber =sourceDocument.getFirstChild().getChildNodes().getLength(); //sources's number
			resource=new String[sourceNumber][];
			for(int i=0;i<sourceNumber;i++){
				 sourcePropertyNumber=sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().getLength();//a source's property
				 resource[i]=new String[sourcePropertyNumber];
				 for(int i1=0;i1<sourcePropertyNumber;i1++){
						String sourcePropertyName=sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().item(i1).getNodeName();
						// getTextContent joins all text beneath the property, so nested markup is
						// flattened into one value.
						sourceDescription=sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().item(i1).getTextContent();
						resource[i][i1]=sourcePropertyName+"&"+sourceDescription; 
				      }
			    }
		} catch (java.rmi.RemoteException e) {
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return resource;
	}
	
	//get single resource table metadata information
	//@param sourceName
	//@return resouce table metadata string according sourceName
	public String[][] getTable(String sourceName){
		try{
		// Unlike getResource, failures here are rethrown as RuntimeException carrying only the
		// message, so the caller's catch-all handles them.
		String allResourceTable=dasClient.getMetaTables(sourceName);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
 	    dbf.setNamespaceAware(true);
 	    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
 	    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 	   tableDocument=dbf.newDocumentBuilder().parse(new InputSource(new StringReader(allResourceTable)));
	    // Same layout as getResource: one row per table and one "name&text" entry per property
	    // node.
	    tableNumber =tableDocument.getFirstChild().getChildNodes().getLength(); //table's number
	    table=new String[tableNumber][];
	  
	    for(int j=0;j<tableNumber;j++){
		  tablePropertyNumber=tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().getLength();//a table's property
		  table[j]=new String[tablePropertyNumber];
		  for(int j1=0;j1<tablePropertyNumber;j1++){
				String tablePropertyName=tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().item(j1).getNodeName();
				tableDescription=tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().item(j1).getTextContent();
				table[j][j1]=tablePropertyName+"&"+tableDescription; 
		   }
	   }
		}catch (java.rmi.RemoteException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
		catch(Exception e){
		        throw new RuntimeException(e.getMessage());
		}
		return table;
	}
	
	//get single resource table column metadata
	//@param sourceName
	//@param tableName
	//@return resouce table column metadata string according sourceName and tableName
	public String[][] getColumn(String sourceName,String tableName){
		try{
		// Same parse and flattening as getTable, for the columns of one table of one source.
		String allResourceTableColumn=dasClient.getMetaColumns(sourceName,tableName);
		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	 	    dbf.setNamespaceAware(true);
	 	    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	 	    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	 	    columnDocument = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(allResourceTableColumn)));
		    columnNumber =columnDocument.getFirstChild().getChildNodes().getLength();
			column=new String[columnNumber][];
				
			for(int k=0;k<columnNumber;k++){
				columnPropertyNumber=columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().getLength();
				column[k]=new String[columnPropertyNumber];
				for(int k1=0;k1<columnPropertyNumber;k1++){
						String columnPropertyName=columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().item(k1).getNodeName();
						columnDescription=columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().item(k1).getTextContent();
						column[k][k1]=columnPropertyName+"&"+columnDescription; 
				}
			    }
			}catch (java.rmi.RemoteException e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
				catch(Exception e){ throw new RuntimeException(e.getMessage()); }
				return column;
			}
	  
	  //parse xml string 
	  //@param xmlstring
	  //xmlstring xml string
	private Document parsexmldocument(String xmlstring){
	  // Parses a string namespace-aware into a Document, turning any failure into a
	  // RuntimeException with the original message.
	  try{
		        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		 	    dbf.setNamespaceAware(true);
		 	    return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xmlstring)));
		}
	    catch(Exception e){
		        throw new RuntimeException(e.getMessage());
		}
	 }
 }
