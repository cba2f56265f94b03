-- Version 7 of the sample festival, served by the stand-in server's schedule update: the build
-- reads each schedule_<n>.sql, then this file, into target/server/schedule_<n>.sqlite. A new
-- artist joins the line-up with a show tonight on the Pine Stage (its pictures come in data-v7.zip).
INSERT INTO Artists (_id, title, subtitle, description, photo_suffix, link1, tags, sort_order, discoverable, country, style) VALUES
  (11, 'Electric Tide', 'Synth pop', 'Added in the update: synthesizers by the sea.', '1', 'http://www.example.com/electrictide', ',2,3,', 11, 1, 'NL', 'Synth pop');
INSERT INTO ArtistsTags (object_id, tag_id) VALUES (11, 2), (11, 3);
INSERT INTO Shows (_id, object_type, object_id, venue_id, ref_date, date_start, time_start, date_end, time_end, price, link_ticket, sort_order, tags) VALUES
  (21, 2, 11, 2, date('now', 'localtime'), date('now', 'localtime'), '23:00:00', date('now', 'localtime'), '23:59:00', '15 €', NULL, 2, NULL);
