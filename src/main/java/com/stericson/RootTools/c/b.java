/*
 * Checks for root access by running "id" in a root shell and waiting for it to finish. b() clears
 * the shared flag a_2.a, queues a c command with id 2 whose output handler sets that flag when it
 * sees "uid=0", then blocks in a(Command) until the command reports finished. It returns true only
 * if the flag ends up set and no exception was thrown. a() registers a new instance with
 * RootTools.setRim.
 */
package com.stericson.RootTools.c;

import android.util.Log;

import com.stericson.RootTools.execution.Shell;

public final class b {
	
	protected b() {
	}
	
	public static void a()
	{
		com.stericson.RootTools.RootTools.setRim(new b());
	}
	
    public boolean b() 
    {
    	boolean rootAvailable = true;
    	
    	try {
    		
	    	//execute command so shell is open.
			com.stericson.RootTools.RootTools.log("Checking for Root access");
			// Reset first so a result left by an earlier check cannot carry over into this one.
			a_2.a = false;
			
			//Send an id command, if it fails then a shell is not open, if it returns but does not return a uid of 0 then root is not truly granted.
			c accessCommand = new c(this, 2, false, "id");
	        Shell.startRootShell().add(accessCommand);
	    
	        // Blocks until the command has finished, so every output line has been handled before
	        // the flag is read.
	        a(accessCommand);
	    
	        if(!a_2.a) 
	        {
	        	rootAvailable = false;
	        }
        
    	} catch (Exception e) 
    	{
    		e.printStackTrace();
    		// Any exception, for example when the root shell cannot be started, makes the check
    		// report false.
    		rootAvailable = false;

    	}
			
		return rootAvailable;   	
    }
    
	private void a(com.stericson.RootTools.execution.Command command)
	{
		// Returns only once the command reports finished; each pass waits at most 2000 ms before
		// checking again.
		while(!command.isFinished())
		{
			com.stericson.RootTools.RootTools.log("RootTools v3.4", Shell.getOpenShell().getCommandQueuePositionString(command));
		    
		    synchronized (command){
				    
			    try {
			    	
				    // The check is repeated while holding the monitor, so a command that finished
				    // between the outer check and taking the lock is not waited on.
				    if(!command.isFinished())
				    {
				    	command.wait(2000);
				    }
			    } catch (InterruptedException e) {
			    	e.printStackTrace();
			    }
		    }
			    
			// If the command is neither running nor finished, logs the shell's isExecuting and
			// isReading state with the current stack trace, then keeps waiting.
			if (!command.isExecuting() && !command.isFinished())
			{
				
				if (Shell.isExecuting == false && Shell.isReading == false)
				{
					Log.e("RootTools v3.4", "Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: " + command.getCommand());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				}
				else if (Shell.isExecuting && !Shell.isReading)
				{
					Log.e("RootTools v3.4", "Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: " + command.getCommand());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				}
				else
				{
					Log.e("RootTools v3.4", "Waiting for a command to be executed in a shell that is not reading! \n\n Command: " + command.getCommand());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				}
			    continue;
			}
		}
	}
}
