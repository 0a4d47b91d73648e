/*
 * Tests the descr package's ObjectFactory registry through reflection and through JAXB. One test
 * calls each no-argument create method twice and expects a fresh instance of the declared return
 * type from each call. Another test checks that the element factory methods wrap the given value
 * under the right qualified name and declared type. The remaining tests use a JAXBContext built
 * from the factory: they round-trip an INT-Entries list, unmarshal root elements into their
 * classes, and reject a document in a foreign namespace.
 */
package org.solvarix.pmml.pmml_4_1.descr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import org.junit.Test;

public class ObjectFactoryTest {

    /**
     * Must match the namespace in package-info, since every QName and XML literal below is built
     * from it.
     */
    private static final String NS = "http://www.solvarix.org/PMML-4_1";

    private final ObjectFactory factory = new ObjectFactory();

    @Test
    public void createsANewInstanceOfEveryDescriptor() throws Exception {
        // Only public no-argument create methods are counted; create methods that take a value are
        // element wrappers and are skipped.
        int created = 0;
        for (Method method : ObjectFactory.class.getMethods()) {
            if (method.getName().startsWith("create") && method.getParameterCount() == 0) {
                Object first = method.invoke(factory);
                assertSame(method.getName(), method.getReturnType(), first.getClass());
                // A second call must return a distinct object, so a factory that caches or shares
                // instances fails here.
                assertNotSame(method.getName(), first, method.invoke(factory));
                created++;
            }
        }
        // Adding or removing a descriptor type changes this expected total.
        assertEquals(223, created);
    }

    @Test
    public void elementDeclarationsWrapTheValueUnderTheirName() {
        List<Integer> ints = Arrays.asList(1, 2);
        List<Double> reals = Arrays.asList(1.5);
        COUNTTABLETYPE table = factory.createCOUNTTABLETYPE();
        Object any = new Object();
        assertElement("INT-Entries", List.class, ints, factory.createINTEntries(ints));
        assertElement("REAL-Entries", List.class, reals, factory.createREALEntries(reals));
        assertElement("Indices", List.class, ints, factory.createIndices(ints));
        assertElement("CountTable", COUNTTABLETYPE.class, table, factory.createCountTable(table));
        assertElement("NormalizedCountTable", COUNTTABLETYPE.class, table, factory.createNormalizedCountTable(table));
        assertElement("ARIMA", Object.class, any, factory.createARIMA(any));
        assertElement("SpectralAnalysis", Object.class, any, factory.createSpectralAnalysis(any));
        assertElement("SeasonalTrendDecomposition", Object.class, any, factory.createSeasonalTrendDecomposition(any));
    }

    /**
     * The type and value are compared by identity, so the element must hold the exact list or
     * object passed in, not a copy.
     */
    private static void assertElement(String name, Class<?> type, Object value, JAXBElement<?> element) {
        assertEquals(new QName(NS, name), element.getName());
        assertSame(type, element.getDeclaredType());
        assertSame(value, element.getValue());
    }

    @Test
    public void contextWritesAndReadsTheRegistrysElements() throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(factory.createINTEntries(Arrays.asList(1, 2, 3)), xml);
        // Only the tail is checked because the marshaller writes an XML declaration first; the
        // list is written as space-separated values.
        assertTrue(xml.toString(), xml.toString().endsWith("<INT-Entries xmlns=\"" + NS + "\">1 2 3</INT-Entries>"));

        Unmarshaller unmarshaller = context.createUnmarshaller();
        JAXBElement<?> entries = (JAXBElement<?>) read(unmarshaller, xml.toString());
        assertEquals(Arrays.asList(1, 2, 3), entries.getValue());
        // Classes with a root annotation unmarshal to the bare object, while CountTable is only an
        // element declaration and comes back wrapped in a JAXBElement.
        assertSame(PMML.class, read(unmarshaller, "<PMML xmlns=\"" + NS + "\"/>").getClass());
        assertSame(INTSparseArray.class, read(unmarshaller, "<INT-SparseArray xmlns=\"" + NS + "\"/>").getClass());
        JAXBElement<?> table = (JAXBElement<?>) read(unmarshaller, "<CountTable xmlns=\"" + NS + "\"/>");
        assertSame(COUNTTABLETYPE.class, table.getValue().getClass());
    }

    @Test(expected = UnmarshalException.class)
    public void contextRefusesAnElementOfAnotherNamespace() throws Exception {
        // The same local name in another namespace is unknown to the context, so unmarshalling
        // throws.
        read(JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller(), "<PMML xmlns=\"http://www.dmg.org/PMML-4_1\"/>");
    }

    private static Object read(Unmarshaller unmarshaller, String xml) throws Exception {
        return unmarshaller.unmarshal(new StringReader(xml));
    }
}
