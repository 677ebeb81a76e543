/*
 * Copies a source directory tree into a target directory and then checks the copy. LdapLoader
 * loads the source into an in-memory Tree, DirectoryTreeWriter writes that Tree into a DirContext
 * opened on the target, and LoaderHelper reads the target back from the same context.
 * SchemaComparator.diff then compares the loaded Tree with the read-back Tree, and ChangePrinter
 * prints the changes. Steps must run in this order: the context must be open before writing and
 * stay open until the read-back finishes. Status lines are rendered through a Template that writes
 * to standard output.
 */
package com.torrorix.ldap;

import com.torrorix.ldap.config.LdapDefaults;
import com.torrorix.ldap.connect.DirContextFactory;
import com.torrorix.ldap.handler.SearchWalker;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.diff.ChangeClassifier;
import com.torrorix.ldap.diff.ChangePrinter;
import com.torrorix.ldap.diff.DiffResult;
import com.torrorix.ldap.diff.SchemaComparator;
import com.torrorix.ldap.loader.LdapLoader;
import com.torrorix.ldap.loader.LoaderHelper;
import com.torrorix.ldap.model.tree.DirectoryTreeWriter;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.LabelAttribute;
import com.torrorix.ldapthird.core.context.MarkerAttribute;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.output.WriterSink;

import java.io.OutputStreamWriter;

import javax.naming.directory.DirContext;

public class CreateTemplate
{
    public static boolean verbose;
    
    public static void main(String args[])
    {
        try
        {
            // The sink is held through the Template interface because only render is called on it
            // below.
            Template output = new WriterSink(decode(""),
                new OutputStreamWriter(System.out),
                LdapDefaults.createSettings());
            
            // Arguments follow the same layout as in CompareModels: source schema, optional
            // prefixed source root, target schema, optional prefixed target root, optional case
            // flag.
            if(args.length < 2)
            {
                printUsage();
                return;
            }
            
            String sourceSchema = args[0];
            int i = 1;
            String sourceRoot = null;
            if(args[i].startsWith(""))
                sourceRoot = args[i++].substring(1);
            
            String targetSchema = args[i++];
            String targetRoot = null;
            if(i < args.length && args[i].startsWith(""))
                targetRoot = args[i++].substring(1);
            
            boolean caseSensitive = false;
            // Only the text "true", in any letter case, turns on case-sensitive matching.
            if(i < args.length && Boolean.valueOf(args[i]).booleanValue())
                caseSensitive = true;
            
            output.render(new LabelAttribute(decode("")));
            
            // The same case flag is given to the loader, the SearchWalker and the diff, so both
            // trees are normalized the same way before they are compared.
            LdapLoader ldapLoader = new LdapLoader(output, caseSensitive, true);
            
            // This tree is both the data written to the target and the baseline that the read-back
            // copy is diffed against.
            Tree tree = ldapLoader.load(sourceSchema, sourceRoot);
            
            output.render(new MarkerAttribute());
            
            output.render(new IntAttribute(tree.toString(), 32));
            
            // The target context is opened from the target schema and optional root, and is used
            // for both writing and reloading.
            DirContext ctx = DirContextFactory.openContext(targetSchema, targetRoot);
            
            output.render(new IntAttribute(decode(""), 
                0));
            
            DirectoryTreeWriter writer = new DirectoryTreeWriter();
            
            // Writes every node of the loaded tree into the target context and reports through
            // output.
            writer.writeTree(tree, ctx, output);
            
            output.render(new IntAttribute(decode(""), 
                0));
            
            // Reads the entries back through the same still-open context, so the diff sees exactly
            // what was written.
            Tree written = LoaderHelper.loadEntries(ctx, new SearchWalker(caseSensitive), caseSensitive, true, output);
            
            SchemaComparator cmp = new SchemaComparator();
            
            // Compares the two in-memory trees directly, rather than calling compare with schema
            // names as CompareModels does.
            DiffResult changes = cmp.diff(tree, written, caseSensitive);
            
            new ChangePrinter(
                new ChangeClassifier(false, true))
                .print(changes);
            // The context is closed only after loadEntries, which still needs it, has returned.
            ctx.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void printUsage()
    {
        System.out.println(decode(""));
    }
    

	/**
	 * Uses the same XOR scheme as CompareModels with a different five-value key cycle, so it is
	 * reversible and maps empty input to an empty string.
	 */
	private static String decode(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 66; break;
				case 1: k = 72; break;
				case 2: k = 108; break;
				case 3: k = 72; break;
				default: k = 47; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}
}
