/*
 * Root-check command whose output handler, for id 2 only, splits each line on spaces and removes
 * duplicates through a HashSet. It logs each token and sets a_2.a when any token contains "uid=0",
 * ignoring case.
 */
package com.stericson.RootTools.c;

import com.stericson.RootTools.execution.Command;

import java.util.Arrays;
import java.util.HashSet;

class c extends Command
{
	
	final b a;
	
	c(b checker, int id, boolean handlerEnabled, String ... command) 
	{
		super(id, handlerEnabled, command);
		this.a = checker;
		
	}

	@Override
	public void output(int id, String line) 
	{
		if (id == 2) 
		{
			for(String string : new HashSet<String>(Arrays.asList(line.split(" ")))) 
			{
				com.stericson.RootTools.RootTools.log(string);
				
				// For example, the line "uid=0(root) gid=0(root)" yields the token "uid=0(root)",
				// which matches.
				if(string.toLowerCase().contains("uid=0")) 
				{
					a_2.a = true;
					com.stericson.RootTools.RootTools.log("Access Given");
					break;
				}                
			}
	        
	        if(!a_2.a) 
	        {
	        	com.stericson.RootTools.RootTools.log("Access Denied?");
	        }
		}		
	}    	
}
