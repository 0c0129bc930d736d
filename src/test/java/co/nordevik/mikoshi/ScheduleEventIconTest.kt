package co.nordevik.mikoshi

import org.robolectric.RuntimeEnvironment
import co.nordevik.mikoshi.model.data.ScheduleEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleEventIconTest {
    @Test
    fun eventTypeCodesPickTheirIconAndUnknownCodesNone() {
        val app = RuntimeEnvironment.getApplication() as App
        val train = ScheduleEventType.getEventIconId("train")!!
        assertEquals("icon_event_train", app.resources.getResourceEntryName(train))
        assertNotNull(app.getDrawable(ScheduleEventType.getEventIconId("event_ticket")!!))
        assertNull(ScheduleEventType.getEventIconId("ticket"))
        assertNull(ScheduleEventType.getEventIconId("Train"))
    }
}
