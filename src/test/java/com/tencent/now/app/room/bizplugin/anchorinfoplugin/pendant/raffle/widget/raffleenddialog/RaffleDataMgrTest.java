package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.raffle.RaffleProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaffleDataMgrTest {

    private static RaffleProto.UserInfo user(long uid) {
        RaffleProto.UserInfo user = new RaffleProto.UserInfo();
        user.uid.set(uid);
        user.nickname.set(ByteStringMicro.copyFromUtf8("u" + uid));
        return user;
    }

    /** A drawn raffle as the server sends it: the result travels in ext, then the stat in bytes. */
    private static RaffleProto.RaffleStat drawnStat(int status) throws Exception {
        RaffleProto.ExtRaffleResult result = new RaffleProto.ExtRaffleResult();
        result.winner.add(user(1001L));
        result.loser.add(user(1002L));
        RaffleProto.RaffleStat stat = new RaffleProto.RaffleStat();
        stat.status.set(status);
        stat.ext.set(ByteStringMicro.copyFrom(result.toByteArray()));
        RaffleProto.RaffleAward award = new RaffleProto.RaffleAward();
        award.award_desc.set(ByteStringMicro.copyFromUtf8("rose"));
        award.gift_num.set(3);
        stat.info.award.add(award);
        RaffleProto.RaffleStat received = new RaffleProto.RaffleStat();
        received.mergeFrom(stat.toByteArray());
        return received;
    }

    @Test
    public void onlyAWinnerOfADrawnRaffleCountsAsWinner() throws Exception {
        RaffleProto.RaffleStat drawn = drawnStat(2);
        assertTrue(RaffleDataMgr.isUserWinner(drawn, 1001L));
        assertFalse(RaffleDataMgr.isUserWinner(drawn, 1002L));
        assertFalse(RaffleDataMgr.isUserWinner(drawnStat(1), 1001L));
        assertEquals("rose x 3", RaffleDataMgr.buildAwardText(drawn));
    }
}
