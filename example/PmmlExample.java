/*
 * Reads each PMML file named on the command line and writes it back out as XML. One JAXBContext is
 * built from ObjectFactory, and it supplies both directions. For each file, main unmarshals it,
 * prints its element name, declared type and value (or its class name), and marshals the same
 * object to standard output as indented XML.
 */
import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.solvarix.pmml.pmml_4_1.descr.ObjectFactory;

/**
 * Reads each PMML 4.1 element file through the ObjectFactory's JAXBContext,
 * prints what it read, and writes it back out as XML.
 * 
 */
public class PmmlExample {

    public static void main(String[] args) throws Exception {
        // With no arguments, only the usage line is printed and nothing is read.
        if (args.length == 0) {
            System.out.println("Usage: java -cp \"target/classes:target/dependency/*\" example/PmmlExample.java FILE...");
            return;
        }
        // The context, marshaller and unmarshaller are created once and reused for every file.
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        for (String file : args) {
            // If any file fails to unmarshal, the exception leaves main, so the files after it are
            // not processed.
            Object read = unmarshaller.unmarshal(new File(file));
            // Content that is not bound to a root-element class comes back wrapped in a
            // JAXBElement, which carries its own name and declared type.
            if (read instanceof JAXBElement) {
                JAXBElement<?> element = (JAXBElement<?>) read;
                System.out.println(file + ": element " + element.getName() + " of " + element.getDeclaredType().getName() + ", value " + element.getValue());
            } else {
                System.out.println(file + ": " + read.getClass().getName());
            }
            marshaller.marshal(read, System.out);
        }
    }

}
