// Stand-in for Play Games Services' PlayersClient: the signed-in player, or a failed Task when
// nobody is signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        Player player = GamesSignInClient.player;
        return player != null ? Tasks.forResult(player)
                : Tasks.forException(new IllegalStateException("Not signed in to Play Games"));
    }
}
