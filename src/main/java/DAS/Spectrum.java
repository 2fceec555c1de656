package DAS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Spectrum {
	private  Document doc=null;
    private String sourceFile;
    private String desDirectory;
    public  Spectrum(String[] args){
    	if(args.length>=5){
        	sourceFile=args[2];
        	desDirectory=args[4];//download to the destination directory
        	
        }
    }
    
    //initialize
    //@param xmlFile  
	public void init(String xmlFile) throws Exception
	{
		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 DocumentBuilder db=dbf.newDocumentBuilder();
	     doc=db.parse(new File(xmlFile));
	}
	
	//download the specturm file
	//@param args download command including -f -d option
	public void download(String[] args) throws Exception{
		    if(args.length==2){
		    	if(args[1].toLowerCase().equals("-help")){
		    		String downHelp="usage: downspec <-f <sorurceVOTFile>> <-d <destinationDirectory>> \n"
		    			+"Each option explained below:\n"
		    			+"  downspec            --  the command downloads files from the specified path in sourceVOTFile file to destinationDirectory directory \n"
		    			+"  -f <sourceVOTFile>    -- sourceVOTFile is the file specified by asyn command as saving result data.\n"
		    			+"  -d <destinationDirectory>  -- the destination directory of downloading file  \n";
		    		System.out.println(downHelp);
		    	}
		    	else
		    		System.out.println("syntax is error ");
		    }
		    else
		    if(args.length==5){
		    	sourceFile=args[2];
		    	desDirectory=args[4];
		    	System.out.println(args[1]);
		    	System.out.println(args[3]);
		    	if(args[1].toLowerCase().equals("-f")&args[3].toLowerCase().equals("-d")){
		    		getAllSpectrums(sourceFile);
		    		System.out.println("filednum: "+findSpecPath());
		    		}
		    	else
		    		System.out.println("syntax is error ");
		    }
		    else
		    	System.out.println("syntax is error ");
	}
	
	//parse the sourceFile xml document and obtain spectrum file URL,then download them to the destination directory
	//@param xmlFile this document is downloaded by current command
    public void getAllSpectrums(String xmlFile) throws Exception
    {
	    
	    init(xmlFile);
	    int columnIndex=0;
	    int fieldID=findSpecPath();
	   
    	NodeList nodeList=doc.getElementsByTagName("TR"); 
    	
    	
    	 
		//  find  the spectrum file URLs in each row and download them
    	for(int k=0;k<nodeList.getLength();k++)
	    {	 
		  Node   fatherNode=nodeList.item(k);
		  NodeList childNodes=fatherNode.getChildNodes();
		    	
		  columnIndex=0;
		  for (int j = 0 ; j < childNodes.getLength() ; j ++){
		      Node childNode = childNodes.item(j);
		      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
		    	  if(fieldID == columnIndex && childNode.getFirstChild() != null){  // a row with an empty cell has no spectrum to fetch
		    		 String specURL=childNode.getFirstChild().getNodeValue();//get  table's column value
		    		
		    		 getSpec(specURL);
		    		
		    	  }
		          columnIndex++;
		       }
		  }
	    }
    	
    }
    
    //get the path in the xmlFile 
    //@return the index of spectrum filed in fieldnode node
     public int findSpecPath()
     {
    	 int fieldnum=-1;

    		NodeList nodeList=doc.getElementsByTagName("FIELD");  //  the document's Field node
    		
    		for(int i=0;i<nodeList.getLength();i++)
    		{
    			Node   fatherNode=nodeList.item(i);	
    			NamedNodeMap attr=fatherNode.getAttributes();
    			for(int j=0;j<attr.getLength();j++)
    			{
    				Node att=attr.item(j);
    				if(att.getNodeValue().equals("meta.ref.uri.spec")){
    					 fieldnum=i;
    					 System.out.println("fieldnum in findSpecPath:"+fieldnum);
    				}
    			}
    		}
    		System.out.println("nodeList's length :"+nodeList.getLength());
    	 
    	 return fieldnum;
     }
    
    
    //get the spectrum file
    //@param specURL the spectrum file URL
    public void getSpec( String specURL)
    {
	    {
	        try {
	        	String[] st=specURL.split("/");
	        	String specname=st[st.length-1];
	            File specFile = new File(desDirectory, specname);
	            
	            if (specFile.exists()) 
	            { 
	                System.err.println("Compress: won't overwrite existing file: " + specname);
	                return;
	            }
	            System.out.println("desDirectory:"+desDirectory);
	            System.out.println("sourceFile:"+sourceFile);
	            System.out.println(specURL);
	            URL url = new URL(specURL);
	            // The file is made only once the spectrum is reached, both streams are closed, and a download
	            // that fails part way deletes its file, so that a later run fetches it again.
	            try (InputStream is = url.openStream(); FileOutputStream fos = new FileOutputStream(specFile,true)) {
	                byte[] b = new byte[1024*40];
	                System.out.print("Downloading the Spectrum: "+specname+"\n"+"Please wait");
	                while (true) {  
	                    int i = is.read(b);
	                    if (i == -1) {
	                        break;
	                    }
	                    fos.write(b, 0, i);  
	                    System.out.print("..");
	                }
	            } catch (IOException e) {
	                specFile.delete();
	                throw e;
	            }
	            
	     
	        }
	        catch (Exception ex) 
	        {
	            ex.printStackTrace();
	            
	        }
	    }
    }

}
