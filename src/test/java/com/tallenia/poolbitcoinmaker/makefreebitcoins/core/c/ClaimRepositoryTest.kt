/*
 * Writes four values under one key constant and reads each back under a different one, to prove
 * each pair names the same entry: dayKey and lastDayKey(), videoRequested() and adPending, adCount
 * and lives(), membersCountKey() and poolRewardKey(). Each read default differs from the value
 * written, so a read that misses the entry fails.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Keys the code writes under one name and reads under another are one stored value. */
@RunWith(RobolectricTestRunner::class)
class ClaimRepositoryTest {

    @Test
    fun keyNamedTwiceIsOneValue() {
        val repository = ClaimRepository(RuntimeEnvironment.getApplication())
        repository.put(ClaimRepository.dayKey, 42)
        repository.put(ClaimRepository.videoRequested(), true)
        repository.put(ClaimRepository.adCount, 1)
        repository.put(ClaimRepository.membersCountKey(), 3)

        assertEquals(42, repository.get<Int>(ClaimRepository.lastDayKey(), 0))
        assertTrue(repository.getBoolean(ClaimRepository.adPending, false))
        // The default 3 differs from the 1 written, so this passes only if both keys reach the
        // same entry.
        assertEquals(1, repository.get<Int>(ClaimRepository.lives(), 3))
        assertEquals(3, repository.get<Int>(ClaimRepository.poolRewardKey(), 0))
    }
}
