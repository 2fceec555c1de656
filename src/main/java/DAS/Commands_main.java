/*
 * Entry point of the command-line client: picks a handler by the first argument and passes it the
 * whole argument array, so each handler sees its own command word at args[0].
 */
package DAS;

public class Commands_main {
	

	public static int connected;
	
	public static void main(String[] args) throws Exception {
		// With no arguments, reading args[0] throws ArrayIndexOutOfBoundsException before any
		// command runs; matching is case-sensitive.
		if (args[0].equals("md")) {

			Md getMd = new Md();
			getMd.showMeta(args);

			
		} else if (args[0].equals("asyn")) {
			Asyn doasyn = new Asyn();
			doasyn.asynQ(args);
		} else if (args[0].equals("dataurl")) {
			Asyn doasyn = new Asyn();
			doasyn.dataurl(args);
			
		} else if (args[0].equals("jobstatus")) {
			Asyn doasyn = new Asyn();
			doasyn.jobstatus(args);
		}else if(args[0].equals("destroy")){
			Asyn doasyn = new Asyn();
			doasyn.destroy(args);
		}else if(args[0].equals("syn")){
		    Syn dosyn = new Syn();
		    dosyn.synQ(args);
		}else if(args[0].equals("startserver")){
			Startserver startup = new Startserver();
			startup.start();
		}else if(args[0].equals("downspec")){
			Spectrum downspec = new Spectrum(args);
			downspec.download(args);
			
		} else {
			System.out.println("the command does not exist!");
		}
	}
	
}
