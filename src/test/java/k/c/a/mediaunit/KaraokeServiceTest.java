package k.c.a.mediaunit;

import static org.junit.Assert.assertEquals;

import com.coloros.ocs.mediaunit.KaraokeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaraokeServiceTest {

    /** The client proxy speaks the karaoke service's binder protocol: a registered name is then known. */
    @Test
    public void registersWithTheDeviceServiceAndQueries() throws Exception {
        KaraokeService service = KaraokeService.KaraokeServiceStub.asInterface(new KaraokeDevice());
        assertEquals(0, service.query("com.evdanix.qbankapp"));
        assertEquals(0, service.register(new android.os.Binder(), "com.evdanix.qbankapp"));
        assertEquals(1, service.query("com.evdanix.qbankapp"));
    }
}
