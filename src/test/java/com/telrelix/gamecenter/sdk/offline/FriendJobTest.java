package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.FriendList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendJobTest {

	@Test
	@SuppressWarnings("unchecked")
	public void addListFindAndDropAFriend() throws Exception {
		Activity game = StandIn.game();
		SdkAPI.initAPI(game, 100, 1);
		Account me = AccountAPI.getCurrentAccount();
		// quickReg makes the new account the current one, so the nickname set below lands on it.
		// The test read me before that call.
		Account other = (Account) AccountAPI.quickReg(game).body;
		// The nickname carries the uid so that findUser can tell this account apart from ones made
		// by earlier tests.
		String nick = "Bo" + other.uid;
		SdkAPI.updateNickName(nick);

		assertTrue(FriendAPI.addFriends(game, me.username, other.uid));
		FriendList list = (FriendList) FriendAPI.getFriends(game, me.username, 0, 10).body;
		assertEquals(1, list.friendNum);
		assertEquals(nick, list.friends.get(0).nickname);
		List<Account> found = (List<Account>) FriendAPI.findUser(game, me.username, nick).body;
		assertEquals(other.uid, found.get(0).uid);

		assertTrue(FriendAPI.delFriend(game, me.username, other.uid));
		// Once the last friend is dropped, friends comes back null, not as an empty list.
		assertNull(((FriendList) FriendAPI.getFriends(game, me.username, 0, 10).body).friends);
	}
}
